/*
 * Binding adapters that apply values from layout expressions to views: visibility, image loading
 * through Glide with fallback chains, date and time text, size text and colored status
 * backgrounds. Adapters registered on AppCompatImageView or PhotoView cast the view to ImageView
 * and delegate to the ImageView adapter with the same attributes, so the loading logic lives in
 * one place. The adapters keep no state of their own and are called by the generated binding code
 * whenever a bound value changes. Many of them do nothing on a null value, so the view keeps what
 * an earlier binding set.
 */
package com.selverex.tobap.adapter

import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.textSize
import com.selverex.tobap.db.entity.MediaEntity
import com.selverex.tobap.db.entity.ObjectiveLevelEntity
import com.selverex.tobap.db.entity.ObservationEntity
import com.selverex.tobap.db.entity.ObservationTagEntity
import com.selverex.tobap.model.data.GalleryData
import com.selverex.tobap.model.domain.ParentSubmissionStatus
import com.selverex.tobap.view.ObservationFilterView
import com.github.chrisbanes.photoview.PhotoView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.jetbrains.anko.setBackgroundColorResource

@BindingAdapter("dropdownExpanded")
fun ImageView.dropdownExpanded(dropdownExpanded: Boolean?) {
    // A null value is treated like false, so the collapsed arrow is shown.
    if (dropdownExpanded == true) {
        setImageResource(R.drawable.ic_dropdown_rotate)
    } else {
        setImageResource(R.drawable.ic_dropdown)
    }
}

@BindingAdapter("goneUnless")
fun View.goneUnless(visible: Boolean?) {
    // Null hides the view as GONE, so it also takes no space in the layout.
    visibility = if (visible == true) View.VISIBLE else View.GONE
}

@BindingAdapter("setDuration")
fun AppCompatTextView.setDuration(duration: Long?) {
    // A null duration leaves the current text in place. The pattern shows minutes within the hour,
    // so 125000 ms becomes "2:05", and 3725000 ms (1 h 2 min 5 s) also shows "2:05".
    duration?.let {
        // The duration is an elapsed time, so it is formatted in UTC to avoid time zone offsets
        text = SimpleDateFormat("m:ss", Locale.getDefault())
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(it))
    }
}

@BindingAdapter("setText")
fun ObservationFilterView.setText(text: String?) {
    // the view's own setText (a null text shows as empty); with a nullable argument this would call itself
    setText(text ?: "")
}

/**
 * Unlike goneUnless, this takes a non-null Boolean.
 */
@BindingAdapter("visibleGone")
fun View.showHide(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}


@BindingAdapter("path", "url", "size")
fun AppCompatImageView.loadUser(
    path: String?,
    url: String?,
    size: Int?
) {
    (this as ImageView).loadUser(path, url, size)
}


@BindingAdapter("path", "url", "size")
fun ImageView.loadUser(
    path: String?,
    url: String?,
    size: Int?
) {
    // The size is applied in pixels to both width and height, making the view square. Reassigning
    // layoutParams makes the view request a new layout, and the view must already have layout
    // params.
    size?.let {
        layoutParams.apply {
            height = it
            width = it
            this@loadUser.layoutParams = this
        }
    }
    // Order of preference: the local path, then the url, then the no-avatar drawable. Each one is
    // circle-cropped.
    if (path.isNullOrEmpty().not()) {
        showAvatar(path, this)
    } else if (url.isNullOrEmpty().not()) {
        showAvatar(url, this)
    } else {
        Glide.with(context)
            .load(R.drawable.ic_no_learner_avatar)
            .apply(RequestOptions.circleCropTransform())
            .into(this)
    }
}

/**
 * The placeholder shows while the image loads, and dontAnimate drops Glide's default fade-in.
 */
private fun showAvatar(path: String?, view: ImageView) {
    Glide.with(view.context)
        .load(path)
        .fitCenter()
        .dontAnimate()
        .placeholder(R.drawable.ic_no_learner_avatar)
        .apply(RequestOptions.circleCropTransform())
        .into(view)
}

@BindingAdapter("url")
fun AppCompatImageView.loadLearner(url: String?) {
    (this as ImageView).loadLearner(url)
}

@BindingAdapter("url")
fun ImageView.loadLearner(url: String?) {
    // Same as loadUser, but with no local path and no size.
    if (url.isNullOrEmpty().not()) {
        showAvatar(url, this)
    } else {
        Glide.with(context)
            .load(R.drawable.ic_no_learner_avatar)
            .apply(RequestOptions.circleCropTransform())
            .into(this)
    }
}

@BindingAdapter("loadUrl")
fun AppCompatImageView.loadUrl(string: String?) {
    (this as ImageView).loadUrl(string)
}

@BindingAdapter("loadUrl")
fun ImageView.loadUrl(string: String?) {
    // A null string leaves the previous image, and no placeholder or error drawable is set.
    string?.let {
        Glide.with(context)
            .load(string)
            .into(this)
    }
}

@BindingAdapter("loadImage")
fun PhotoView.loadImage(url: String?) {
    (this as ImageView).loadImage(url)
}

@BindingAdapter("loadImage")
fun ImageView.loadImage(url: String?) {
    if (url != null) {
        Glide.with(context).load(url)
            .dontAnimate().into(this)
    }
}

@BindingAdapter("loadByteArray")
fun AppCompatImageView.loadByteArray(model: ByteArray?) {
    (this as ImageView).loadByteArray(model)
}

@BindingAdapter("loadByteArray")
fun ImageView.loadByteArray(model: ByteArray?) {
    if (model != null) {
        // centerCrop fills the whole view and crops the overflow.
        Glide.with(context).load(model).centerCrop().into(this)
    }
}

@BindingAdapter("loadLogo")
fun AppCompatImageView.loadLogo(rotation: Int) {
    (this as ImageView).loadLogo(rotation)
}

@BindingAdapter("loadLogo")
fun ImageView.loadLogo(rotation: Int) {
    // The logo drawable and view rotation are chosen from the rotation, and the layout width and
    // height are swapped to suit it. For 90, with height 100 and width 300, the params become
    // height 300 and width 100. The checks read the measured size, which is 0 by 0 before the
    // first layout, so no swap happens then.
    val layoutParams = this.layoutParams
    var res: Int = R.drawable.ic_evidence_me_logo
    var degrees = 0
    when (rotation) {
        90 -> {
            res = R.drawable.ic_evidence_me_logo_rotated
            // For 90 and 270 the view is made taller than wide; for 0 and 180 it is made wider
            // than tall.
            if (height < width) {
                layoutParams.height = width
                layoutParams.width = height
            }
        }
        180 -> {
            degrees = 180
            if (height > width) {
                layoutParams.height = width
                layoutParams.width = height
            }
        }
        0 -> {
            if (height > width) {
                layoutParams.height = width
                layoutParams.width = height
            }
        }
        else -> {
            // Any other rotation is handled as 270: the rotated logo turned upside down
            degrees = 180
            res = R.drawable.ic_evidence_me_logo_rotated
            if (height < width) {
                layoutParams.height = width
                layoutParams.width = height
            }
        }
    }
    setImageResource(res)
    // Setting the rotation every time resets it to 0 for 0 and 90, so an earlier 180 does not
    // carry over.
    setRotation(degrees.toFloat())
    this.layoutParams = layoutParams
}


@BindingAdapter("loadResource")
fun AppCompatImageView.loadResource(resourceId: Int?) {
    (this as ImageView).loadResource(resourceId)
}

@BindingAdapter("loadResource")
fun ImageView.loadResource(resourceId: Int?) {
    // A null id leaves the current image.
    if (resourceId != null) setImageResource(resourceId)
}

@BindingAdapter("loadResourceName")
fun AppCompatImageView.loadResourceName(resourceName: String?) {
    (this as ImageView).loadResourceName(resourceName)
}

@BindingAdapter("loadResourceName")
fun ImageView.loadResourceName(resourceName: String?) {
    resourceName?.let {
        // getIdentifier returns 0 when no drawable has that name.
        val resourceId = context.resources.getIdentifier(
            it,
            "drawable",
            context.packageName
        )
        setImageResource(resourceId)
    }
}

@BindingAdapter("setCheckBoxSrc")
fun CheckBox.setCheckBoxSrc(isSelected: Boolean) {
    // Only the button drawable is swapped here; the CheckBox's checked state is not changed.
    if (isSelected) {
        setButtonDrawable(R.drawable.ic_check_box_background_24dp)
    } else {
        setButtonDrawable(R.drawable.ic_check_box_outline_blank_background_24dp)
    }
}

@BindingAdapter("setRadioButtonSrc")
fun RadioButton.setRadioButtonSrc(isSelected: Boolean) {
    if (isSelected) {
        setButtonDrawable(R.drawable.ic_radio_button_checked_background_24dp)
    } else {
        setButtonDrawable(R.drawable.ic_radio_button_unchecked_background_24dp)
    }
}

@BindingAdapter("setMarginStart")
fun View.setMarginStart(offset: Int?) {
    offset?.let {
        // The cast requires FrameLayout layout params, and any other params type throws
        // ClassCastException.
        this.layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
            marginStart = it
        }
    }
}

@BindingAdapter("mediaList")
fun AppCompatImageView.loadImage(mediaList: List<MediaEntity>?) {
    // Only the first media item is shown, and a null or empty list leaves the image unchanged.
    if (mediaList.isNullOrEmpty().not()) {
        (this as ImageView).showMedia(mediaList!![0])
    }
}

/**
 * Without the isVideo attribute, false is passed on.
 */
@BindingAdapter(value = ["localThumb", "localImage", "remoteThumb", "remoteImage"])
fun AppCompatImageView.loadImage(
    localThumb: String?, localImage: String?,
    remoteThumb: String?, remoteImage: String?
) {
    (this as ImageView).loadImage(localThumb, localImage, remoteThumb, remoteImage, false)
}

@BindingAdapter(value = ["localThumb", "localImage", "remoteThumb", "remoteImage", "isVideo"])
fun AppCompatImageView.loadImage(
    localThumb: String?, localImage: String?,
    remoteThumb: String?, remoteImage: String?, isVideo: Boolean?
) {
    (this as ImageView).loadImage(localThumb, localImage, remoteThumb, remoteImage, isVideo)
}

@BindingAdapter(value = ["localThumb", "localImage", "remoteThumb", "remoteImage", "isVideo"])
fun ImageView.loadImage(
    localThumb: String?, localImage: String?,
    remoteThumb: String?, remoteImage: String?, isVideo: Boolean?
) {
    // Any exception from the file check is caught, and the file then counts as absent.
    var isThumbPathExists = false
    try {
        localThumb?.let {
            isThumbPathExists = File(localThumb).exists()
        }
    } catch (e: Exception) {

    }

    var isImagePathExists = false
    try {
        localImage?.let {
            isImagePathExists = File(localImage).exists()
        }
    } catch (e: Exception) {

    }

    // Order: an existing local thumbnail, the remote thumbnail, an existing local image, the
    // remote image, then the no-observation drawable. For example, if the local thumbnail file is
    // gone and remoteThumb is empty, an existing local image is loaded.
    if(isThumbPathExists){
        // The elvis only satisfies the type, since the file check can only pass for a non-null
        // localThumb.
        loadMedia(localThumb?:"",this)
    }
    else if (remoteThumb.isNullOrEmpty().not()) {
        loadMedia(remoteThumb!!, this)
    }

    else if(isImagePathExists) {
        loadMedia(localImage?:"",this)
    }else if (remoteImage.isNullOrEmpty().not()) {
        loadMedia(remoteImage!!, this)
    }else{
        Glide.with(context)
            .load(R.drawable.no_observation_image)
            .into(this)
    }
}

fun ImageView.showMedia(media: MediaEntity) {
    // Media with neither a local thumbnail nor a local path goes straight to the external sources.
    if (media.localThumbnail.isEmpty() && media.localPath.isEmpty()) {
        showExternalMediaContent(media)
    } else {
        showMediaContent(media)
    }
}

fun ImageView.showMediaContent(media: MediaEntity) {
    // The Glide chain is built backwards because each request needs its fallback passed to error()
    // when it is created. Loading starts at the local thumbnail, and each failure moves on: local
    // path, external thumbnail, external path, then the no-observation drawable.
    val errorRequestBuilder =
        Glide.with(context)
            .load(R.drawable.no_observation_image)
            .fitCenter()
            .dontAnimate()

    val externalRequest = Glide.with(context)
        .load(if (!media.isVideo) media.externalPath else "")
        .error(errorRequestBuilder)
        .fitCenter()
        .dontAnimate()
        .placeholder(R.drawable.no_observation_image)

    val externalThumbnailRequest = Glide.with(context).load(media.externalThumbnail)
        .error(externalRequest)
        .fitCenter()
        .dontAnimate()
        .placeholder(R.drawable.no_observation_image)

    val localRequest = Glide.with(context).load(media.localPath)
        .error(externalThumbnailRequest)
        .fitCenter()
        .dontAnimate()
        .placeholder(R.drawable.no_observation_image)

    val localThumbnailRequest = Glide.with(context).load(media.localThumbnail)
        .error(localRequest)
        .fitCenter()
        .dontAnimate()
        .placeholder(R.drawable.no_observation_image)

    localThumbnailRequest.into(this)
}

/**
 * Same error chain as showMediaContent, starting at the external thumbnail and skipping both local
 * sources.
 */
fun ImageView.showExternalMediaContent(media: MediaEntity) {
    val errorRequestBuilder =
        Glide.with(context)
            .load(R.drawable.no_observation_image)
            .fitCenter()
            .dontAnimate()

    val externalRequest = Glide.with(context)
        .load(if (!media.isVideo) media.externalPath else "")
        .error(errorRequestBuilder)
        .fitCenter()
        .dontAnimate()
        .placeholder(R.drawable.no_observation_image)

    val externalThumbnailRequest = Glide.with(context).load(media.externalThumbnail)
        .error(externalRequest)
        .fitCenter()
        .dontAnimate()
        .placeholder(R.drawable.no_observation_image)


    externalThumbnailRequest.into(this)
}

/**
 * Shared by the four-source loadImage, with the same placeholder as the media chains.
 */
private fun loadMedia(path: String, view: ImageView) {
    Glide.with(view.context).load(path)
        .fitCenter()
        .dontAnimate()
        .placeholder(R.drawable.no_observation_image)
        .into(view)
}

/*
binding method for showing the date in bold followed by the notes
 */
@BindingAdapter(value = ["dateToFormat", "notes"])
fun TextView.setObservationDescription(dateToFormat: Date?, notes: String?) {
    // The date is wrapped in <b> so Html.fromHtml renders it bold, and the notes follow after a
    // space. With no locale given, the format uses the default locale.
    var date = ""
    dateToFormat?.let {
        date = "<b>" + SimpleDateFormat("dd MMM yyyy hh:mma").format(it) + "</b>"
    }
    // A null date with empty notes gives empty text. A null date with notes still shows the notes.
    text = Html.fromHtml(if (notes.isNullOrEmpty()) date else "$date $notes")
}

/*
binding method for showing the date only
 */
@BindingAdapter(value = ["dateOnly"])
fun TextView.setDateOnly(date: Date?) {
    // A null date clears the text.
    text = if (date != null) SimpleDateFormat("dd MMM yyyy").format(date) else ""
}

/*
binding method for showing the time only
 */
@BindingAdapter(value = ["timeOnly"])
fun TextView.setTimeOnly(date: Date?) {
    // 12-hour clock with an AM/PM marker: 14:05 shows as 02:05PM in an English locale.
    text = if (date != null) SimpleDateFormat("hh:mma").format(date) else ""
}


/*
binding method for showing who made the last update and when
 */
@BindingAdapter(value = ["updatedBy", "updatedDateTime"])
fun TextView.setUpdatedBy(updatedBy: String?, date: Date?) {
    var showDate = ""
    var showTime = ""

    // With a null date, both parts stay empty, but the string is still formatted with the name.
    // Name, date and time are passed to the format string in that order.
    date?.let {
        showDate = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(it)
        showTime = SimpleDateFormat("hh:mma", Locale.getDefault()).format(it)
    }
    text = String.format(
        context.getString(R.string.text_details_last_updated),
        updatedBy ?: "",
        showDate,
        showTime
    )
}

@BindingAdapter("loadMedia")
fun ImageView.loadMedia(item: GalleryData?) {
    // A null item or contentUri leaves the image unchanged.
    item?.contentUri?.let { uri ->
        Glide.with(context).load(uri).apply(RequestOptions().centerCrop()).into(this)
    }
}

@BindingAdapter("loadAlbumCover")
fun ImageView.loadAlbumCover(imagePath: String?) {
    // The placeholder shows while the album cover loads.
    imagePath?.let { path ->
        Glide.with(context).load(path).apply(RequestOptions().centerCrop())
            .placeholder(R.drawable.ic_image_144dp).into(this)
    }
}

@BindingAdapter(value = ["objectiveLevels"])
fun TextView.setObjectiveLevels(objectiveLevels: List<ObjectiveLevelEntity>?) {
    objectiveLevels?.let {
        // joinToString separates names with ", ", and an empty list gives empty text.
        text = it.map { it.name }.joinToString()
    }
}

@BindingAdapter("dataSize")
fun AppCompatTextView.setDataSize(size: Long?) {
    // A null size sets the text to null. This and the TextView overload both delegate to the
    // textSize extension.
    text = size?.textSize()
}

@BindingAdapter("dataSize")
fun TextView.setDataSize(size: Long?) {
    text = size?.textSize()
}

@BindingAdapter("parentShareBg")
fun TextView.setParentShareBg(observation: ObservationEntity?) {
    // A null observation, or one that is not a parent share, leaves the background as it was, with
    // no reset.
    observation ?: return
    if (observation.isParentShare) {
        if(observation.isParentShareReleased){
            setBackgroundColorResource(R.color.colorParentShareReleased)
        }else{
            setBackgroundColorResource(R.color.colorParentShareNotReleased)
        }
    }
}

@BindingAdapter("parentSubmissionBg")
fun TextView.setParentSubmissionBg(parentSubmissionStatus: Int?) {
    // A status matching none of the three values leaves the background unchanged.
    parentSubmissionStatus?.let { status ->
        if(status ==  ParentSubmissionStatus.APPROVED.status){
            setBackgroundColorResource(R.color.colorParentSubmissionStatusApproved)
        }else if(status ==  ParentSubmissionStatus.PENDING.status){
            setBackgroundColorResource(R.color.colorParentSubmissionStatusPending)
        }else if(status ==  ParentSubmissionStatus.REJECTED.status){
            setBackgroundColorResource(R.color.colorParentSubmissionStatusRejected)
        }
    }
}

@BindingAdapter("parentSubmissionText")
fun TextView.setParentSubmissionText(parentSubmissionStatus: Int?) {
    // As with the background, an unknown status leaves the text unchanged.
    parentSubmissionStatus?.let { status ->
        if(status ==  ParentSubmissionStatus.APPROVED.status){
            setText(ParentSubmissionStatus.APPROVED.getDescription())
        }else if(status ==  ParentSubmissionStatus.PENDING.status){
            setText(ParentSubmissionStatus.PENDING.getDescription())
        }else if(status ==  ParentSubmissionStatus.REJECTED.status){
            setText(ParentSubmissionStatus.REJECTED.getDescription())
        }
    }
}

@BindingAdapter("observationTagsText")
fun TextView.setObservationTagsText(observationTags: List<ObservationTagEntity>?) {
    // The tags are copied into a new mutable list so sorting by tag does not reorder the caller's
    // list.
    val tagsList = observationTags?.toMutableList()
    tagsList?.let {
        if(tagsList.size>1){
            tagsList.sortBy { it.tag }
        }
    }
    var observationTagsText = ""
    tagsList?.let {
        tagsList.forEach {
            // Each tag gets a trailing ", ", and substringBeforeLast then cuts at the last comma.
            // Tags "b" and "a" become "a, b, " and then "a, b". With no tags there is no comma,
            // and the empty string is returned as is.
            observationTagsText+="${it.tag}, "
        }
    }
    observationTagsText = observationTagsText.substringBeforeLast(',')
    // A null or empty tag list shows the add-tags prompt instead.
    text = observationTagsText.ifEmpty { context.getString(R.string.text_add_tags) }
}


@BindingAdapter("setEnabled")
fun View.setEnabled(enabled: Boolean?) {
    // A null value leaves the enabled state unchanged.
    enabled?.let {
        isEnabled = enabled
    }
}
