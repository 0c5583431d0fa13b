package com.selverex.tobap.db.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * One observation with all of its related rows, as ObservationDao's @Transaction queries return
 * it: every list holds the rows whose observation_id is the observation's id; orgSettings holds
 * the settings of its organisation.
 */
data class ObservationOverall(

    @Embedded
    var observation: ObservationEntity,

    @Relation(parentColumn = "id", entityColumn = "observation_id")
    var attachmentList: List<AttachmentEntity>,

    @Relation(parentColumn = "id", entityColumn = "observation_id")
    var mediaList: List<MediaEntity>,

    @Relation(parentColumn = "id", entityColumn = "observation_id")
    var learners: List<ObservationLearnerEntity>,

    @Relation(parentColumn = "id", entityColumn = "observation_id")
    var objectives: List<ObservationObjectiveEntity>,

    @Relation(parentColumn = "id", entityColumn = "observation_id")
    var nextStepObjectives: List<ObservationNextStepObjectiveEntity>,

    @Relation(parentColumn = "id", entityColumn = "observation_id")
    var parentNotes: List<ObservationParentNoteEntity>,

    @Relation(parentColumn = "id", entityColumn = "observation_id")
    var notes: List<ObservationNoteEntity>,

    @Relation(parentColumn = "id", entityColumn = "observation_id")
    var tags: List<ObservationTagEntity>,

    @Relation(parentColumn = "id", entityColumn = "observation_id")
    var errors: List<SyncErrorEntity>,

    @Relation(parentColumn = "source_org_id", entityColumn = "organisation_id")
    var orgSettings: List<OrganisationSettingsEntity>

)
