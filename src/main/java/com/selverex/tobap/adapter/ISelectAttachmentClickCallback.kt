/*
 * Declares the callback invoked with the clicked attachment.
 */
package com.selverex.tobap.adapter

import com.selverex.tobap.db.entity.AttachmentEntity

interface ISelectAttachmentClickCallback {
    fun onClick(attachment: AttachmentEntity)
}
