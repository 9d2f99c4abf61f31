package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.types.AlignType
import kotlinx.parcelize.Parcelize

/**
 * A full-screen informative page of a challenge (one page of a carousel, or alone): icon, title,
 * description, lists of styled items, bullets and links, its buttons, and the footer rows
 * (checkboxes that enable the actions, spinners, texts).
 */
@Parcelize
class BlankModal(
    @SerializedName("icon") val icon: Icon? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("title_properties") val titleProperties: TitleProperties? = null,
    @SerializedName("description") val description: TextArrayAlign? = null,
    @SerializedName("styled_items") val styledItems: List<StyledListItem>? = null,
    @SerializedName("bullet_list") val bulletList: BulletList? = null,
    @SerializedName("links") val links: List<Action>? = null,
    @SerializedName("buttons") val buttons: List<Action>? = null,
    @SerializedName("footer") val footer: List<FooterItem>? = null
) : Parcelable {

    /** The image at the top, drawn at [imageSize] dp. */
    @Parcelize
    class Icon(
        @SerializedName("src") val src: String? = null,
        @SerializedName("image_size") val imageSize: ImageSize = ImageSize.MEDIUM
    ) : Parcelable

    enum class ImageSize(val imageSize: Int) {
        @SerializedName("small") SMALL(48),
        @SerializedName("medium") MEDIUM(72),
        @SerializedName("large") LARGE(96)
    }

    @Parcelize
    class TitleProperties(
        @SerializedName("align") val align: AlignType = AlignType.CENTER
    ) : Parcelable

    /** Lines shown with a bullet [symbol] in front. */
    @Parcelize
    class BulletList(
        @SerializedName("labels") val labels: List<String>? = null,
        @SerializedName("symbol") val symbol: String? = null
    ) : Parcelable
}
