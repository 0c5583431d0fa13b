/*
 * Turns a LogType into readable text for log entries: text() gives a category heading and
 * message() gives a short description. Both match on the type value, so the first branch whose
 * value equals it wins. Camera and observation-details start and end events share one message for
 * each action, so only the category from text() tells them apart. observationDeatilsMessage
 * formats extra context to go with such a message.
 */
package com.selverex.tobap.model.domain

/**
 * Unmatched values yield "ERROR". The six camera events collapse into "CAMERA", and the seven
 * observation-details events collapse into "OBSERVATION DETAILS".
 */
fun LogType.text(): String {
    return when (type) {
        LogType.API_REQUEST.type -> "API REQUEST"
        LogType.API_RESPONSE.type -> "API RESPONSE"
        LogType.API_ERROR.type -> "API ERROR"
        LogType.API_OBSERVATION_SYNC_ERROR.type -> "API OBSERVATION SYNC ERROR"
        LogType.VERSION_UPDATE.type -> "VERSION UPDATE"
        LogType.BACKGROUND.type -> "BACKGROUND"
        LogType.FOREGROUND.type -> "FOREGROUND"

        LogType.CAMERA_TAKE_PHOTO_START.type,
        LogType.CAMERA_TAKE_PHOTO_END.type,
        LogType.CAMERA_TAKE_VIDEO_START.type,
        LogType.CAMERA_TAKE_VIDEO_END.type,
        LogType.CAMERA_SELECT_MEDIA_START.type,
        LogType.CAMERA_SELECT_MEDIA_END.type -> "CAMERA"

        LogType.OBSERVATION_DETAILS.type,
        LogType.OBSERVATION_DETAILS_TAKE_PHOTO_START.type,
        LogType.OBSERVATION_DETAILS_TAKE_PHOTO_END.type,
        LogType.OBSERVATION_DETAILS_TAKE_VIDEO_START.type,
        LogType.OBSERVATION_DETAILS_TAKE_VIDEO_END.type,
        LogType.OBSERVATION_DETAILS_SELECT_MEDIA_START.type,
        LogType.OBSERVATION_DETAILS_SELECT_MEDIA_END.type -> "OBSERVATION DETAILS"

        LogType.OBSERVATIONS_SEND_EMAIL.type -> "OBSERVATIONS"

        else -> "ERROR"
    }
}

/**
 * Only lifecycle, media start/end and email events have messages. API events, version update and
 * plain OBSERVATION_DETAILS fall to "unknown".
 */
fun LogType.message(): String {
    return when (type) {
        LogType.BACKGROUND.type -> "App did enter background"
        LogType.FOREGROUND.type -> "App did enter foreground"

        LogType.OBSERVATION_DETAILS_TAKE_PHOTO_START.type,
        LogType.CAMERA_TAKE_PHOTO_START.type -> "Take photo, start"

        LogType.OBSERVATION_DETAILS_TAKE_VIDEO_START.type,
        LogType.CAMERA_TAKE_VIDEO_START.type -> "Take video, start"

        LogType.OBSERVATION_DETAILS_SELECT_MEDIA_START.type,
        LogType.CAMERA_SELECT_MEDIA_START.type -> "Select media, start"

        LogType.OBSERVATION_DETAILS_TAKE_PHOTO_END.type,
        LogType.CAMERA_TAKE_PHOTO_END.type -> "Take photo, end"

        LogType.OBSERVATION_DETAILS_TAKE_VIDEO_END.type,
        LogType.CAMERA_TAKE_VIDEO_END.type -> "Take video, end"

        LogType.CAMERA_SELECT_MEDIA_END.type,
        LogType.OBSERVATION_DETAILS_SELECT_MEDIA_END.type -> "Select media, end"

        LogType.OBSERVATIONS_SEND_EMAIL.type -> "Send email"
        else -> "unknown"
    }
}

/**
 * For example, ("Take photo, start", "DRAFT", "7", "42") gives "Take photo, start, state: DRAFT,
 * local ID: 7, server ID: 42".
 */
fun observationDeatilsMessage(msg: String, state: String, localId: String, serverId: String): String
{
    return "$msg, state: $state, local ID: $localId, server ID: $serverId"
}
