/*
 * Renders a profile header from a ProfileHeaderComponentDTO: the init block inflates the layout
 * into this vertical LinearLayout, and bind or bindProfileHeader then fill a circular image, a
 * background color, a title and a hint line. The hint joins a fixed text with the endpoint scope
 * from NetworkEndpointUtils. The child views are looked up lazily, so they resolve only after the
 * inflate in init has run.
 */
package com.tortadex.driver.view.components.header.profile

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.tortadex.driver.R
import com.tortadex.driver.model.components.header.profile.ProfileHeaderComponentDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.util.NetworkEndpointUtils
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.view.components.ComponentBinder

class ProfileHeaderComponentLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        LinearLayout(context, attrs, defStyle), ComponentBinder {

    private val image: SimpleDraweeView by lazy<SimpleDraweeView> { findViewById(R.id.melidriver_profile_image) as SimpleDraweeView }
    private val title: TextView by lazy<TextView> { findViewById(R.id.melidriver_profile_title) as TextView }
    private val hint: TextView by lazy<TextView> { findViewById(R.id.melidriver_profile_hint) as TextView }
    val cornerRadius = 5F

    init {
        View.inflate(context, R.layout.melidriver_component_profile_header, this)

        orientation = LinearLayout.VERTICAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(dto: ComponentDTO<*>) {
        // The cast makes any DTO other than a ProfileHeaderComponentDTO throw ClassCastException
        // here.
        bindProfileHeader(dto as ProfileHeaderComponentDTO)
    }

    fun bindProfileHeader(profileHeaderComponentDTO: ProfileHeaderComponentDTO) {
        val data = profileHeaderComponentDTO.data

        // A missing data payload hides the whole header and leaves the image and texts as they
        // were.
        if (data == null) {
            visibility = View.GONE
            return
        }

        val roundingParams = RoundingParams.fromCornersRadius(cornerRadius)
        roundingParams.roundAsCircle = true

        image.hierarchy.roundingParams = roundingParams
        image.setImageURI(data.image)
        // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for a
        // string it cannot parse.
        setBackgroundColor(Color.parseColor(data.backgroundColor))

        ViewUtils.setText(title, data.title)

        val sb = StringBuilder("8.1.0");
        val scope = NetworkEndpointUtils.getEndpointScope(context)

        // Example: scope "qa" gives the hint "8.1.0 - qa", while a blank scope leaves just
        // "8.1.0".
        if(scope.isNotBlank()) {
            sb.append(" - " + scope)
        }

        hint.text = sb.toString()
    }
}
