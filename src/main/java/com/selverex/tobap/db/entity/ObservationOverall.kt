package com.selverex.tobap.db.entity

/**
 * Plain holder with no Room annotations, so it has no table; it groups one observation with all of
 * its related rows.
 */
data class ObservationOverall(

    var observation: ObservationEntity,

    var attachmentList: List<AttachmentEntity>,

    var mediaList: List<MediaEntity>,

    var learners: List<ObservationLearnerEntity>,

    var objectives: List<ObservationObjectiveEntity>,

    var nextStepObjectives: List<ObservationNextStepObjectiveEntity>,

    var parentNotes: List<ObservationParentNoteEntity>,

    var notes: List<ObservationNoteEntity>,

    var tags: List<ObservationTagEntity>,

    var errors: List<SyncErrorEntity>,

    var orgSettings: List<OrganisationSettingsEntity>

)
