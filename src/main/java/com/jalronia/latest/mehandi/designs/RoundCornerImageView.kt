/*
 * Returns a same-size copy of a bitmap with rounded corners, painting the source through a clamped
 * BitmapShader into a round rectangle on a new bitmap.
 */
package com.jalronia.latest.mehandi.designs

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

class RoundCornerImageView {
    fun bitmap(bitmap: Bitmap): Bitmap {
        val returnBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
        val canvas = Canvas(returnBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Each radius is 15 percent of its side with integer division, so 200x120 gives 30 and 18.
        val radiusX = bitmap.width*15/100
        val radiusY = bitmap.height*15/100
        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        canvas.drawRoundRect(rect, radiusX.toFloat(), radiusY.toFloat(), paint)
        return returnBitmap
    }
}
