/*
 * Shows a user's avatar, either as a picture loaded with Glide or as a badge of initials on a
 * colour derived from the name. The constructor reads the shape attribute and prepares the paints.
 * update then sets the fill colour and initials, builds the badge drawable from them and picks
 * what to show, using the badge as Glide's placeholder. The drawable reads shape, text, paint and
 * rectF when it draws, so update must run before it is drawn.
 */
package com.syrano.nativechat.ui.utils.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.syrano.nativechat.ChatResourceIds
import com.syrano.nativechat.R
import app.injection2.GlideProvider
import java.io.File
import kotlin.math.max
import com.bumptech.glide.request.RequestOptions
import app.util2.AppUtils
import app.util2.ChatTextUtils

class AvatarView : AppCompatImageView {

    internal var shape = 0
    private var avatarSize = 0
    internal var cornerRadius = 0
    internal lateinit var paint: Paint
    internal lateinit var drawable: Drawable
    internal lateinit var textPaint: TextPaint
    internal lateinit var rectF: RectF
    internal lateinit var text: String

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readStyledAttributes(attrs)
        initPaints()
    }

    // Derives a stable background colour from the name's hash
    private fun colorForName(string: String): Int {
        // The hash is masked to six hex digits and given an opaque alpha prefix; for example, "A"
        // hashes to 65 (0x41), masks to 0x40 and becomes "#ff000040". Yellow remains only if
        // parsing throws.
        var background = Color.YELLOW
        val color = String.format("#ff" + "%06X", 0xeeeeee and string.hashCode())
        try {
            background = Color.parseColor(color)
        } catch (ignore: Exception) {
        }
        return background
    }

    private fun readStyledAttributes(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, ChatResourceIds.attrIdsPrimary).apply {
            try {
                val shapeStr = getString(0)
                // Only an exact match with the rectangle string selects shape 1 (rounded
                // rectangle); a missing or different value keeps 0 (circle).
                shape = if (shapeStr != null && context.getString(R.string.rectangle) == shapeStr) 1 else 0
            } finally {
                recycle()
            }
        }
    }

    private fun initPaints() {
        rectF = RectF()
        avatarSize = resources.getDimensionPixelSize(R.dimen.avatar_size)
        cornerRadius = AppUtils.dpToPxWithContext(context, 2f)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)

        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 16f * resources.displayMetrics.scaledDensity
            // -0x1 is 0xFFFFFFFF, which is opaque white.
            color = -0x1
        }
    }

    private fun createDrawable() {
        drawable = object : Drawable() {
            override fun draw(canvas: Canvas) {
                val cX = Math.round(bounds.width() * 0.5f).toFloat()
                val cY = Math.round(bounds.height() * 0.5f).toFloat()
                // This is half of the measured text width, so cX - textWidth centres the text;
                // empty text counts as zero width.
                val textWidth = if (!TextUtils.isEmpty(text)) textPaint.measureText(text) * 0.5f else 0f
                // Ascent is negative, so the baseline sits below the centre by 0.4 of the ascent's
                // size; an ascent of -40 puts it 16 px under cY.
                val yPos = cY + (-0.4f) * textPaint.fontMetrics.ascent

                if (shape == 1) {
                    rectF.set(bounds)
                    canvas.drawRoundRect(
                        rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), paint
                    )
                } else {
                    // textWidth is already halved, so the circle grows beyond half the height only
                    // when the measured text is wider than twice the height.
                    val radius = max(bounds.height() / 2f, textWidth / 2f)
                    canvas.drawCircle(cX, cY, radius, paint)
                }
                canvas.drawText(text, cX - textWidth, yPos, textPaint)
            }

            override fun setAlpha(alpha: Int) {}
            override fun setColorFilter(colorFilter: ColorFilter?) {}
            override fun getOpacity(): Int = PixelFormat.UNKNOWN
        }
    }

    private fun loadAvatar(visibleName: String, avatarPath: String?, captionFlag: Boolean?) {

        paint.color = colorForName(visibleName)
        text = ChatTextUtils.getInitials(visibleName)
        createDrawable()

        // A true flag shows the deleted-account icon whatever the path is; null and false fall
        // through to the other branches.
        if (captionFlag == true) {
            GlideProvider.getGlide(context)
                .loadResource(R.drawable.ic_deleted_account_icon)
                .apply(
                    RequestOptions.circleCropTransform().override(avatarSize, avatarSize).placeholder(drawable)
                )
                .into(this)
        } else if (TextUtils.isEmpty(avatarPath)) {
            // With no path, the initials badge is shown directly and no Glide request is made.
            setImageDrawable(drawable)
            invalidate()
        } else {
            // avatarPath is taken as relative to the app cache directory. The badge stays as the
            // placeholder until the file loads, and both Glide branches crop to a circle at
            // avatar_size.
            GlideProvider.getGlide(context)
                .load("" + AppUtils.getCacheDirectory() + File.separator + avatarPath)
                .apply(
                    RequestOptions.circleCropTransform().override(avatarSize, avatarSize).placeholder(drawable)
                )
                .into(this)
        }
    }

    fun update(visibleName: String, avatarPath: String?, captionFlag: Boolean?) {
        loadAvatar(visibleName, avatarPath, captionFlag)
    }

    companion object
}
