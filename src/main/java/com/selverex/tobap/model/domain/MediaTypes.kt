/*
 * Maps media kinds to and from stored integer indexes and file name prefixes.
 */
package com.selverex.tobap.model.domain

enum class MediaTypes(val type: String) {
    VIDEO("Video"), PHOTO("Photo"), UNKNOWN("Unknown");

    companion object {
        /**
         * 1 gives PHOTO and 2 gives VIDEO; any other index, 0 included, gives UNKNOWN.
         */
        fun get(index: Int): MediaTypes =
            if (index == 1) PHOTO else if (index == 2) VIDEO else UNKNOWN

        /**
         * The match is case-sensitive on the upper-case names, so "PHOTO" gives 1 but "Photo"
         * gives 0.
         */
        fun getIndex(type: String): Int =
            if (type == "PHOTO") 1 else if (type == "VIDEO") 2 else 0

        /**
         * Decides by file name prefix, so "IMG_01.jpg" is PHOTO; the check is case-sensitive.
         */
        fun get(name: String): MediaTypes =
            if (name.startsWith("IMG")) PHOTO else if (name.startsWith("VID")) VIDEO else UNKNOWN
    }
}
