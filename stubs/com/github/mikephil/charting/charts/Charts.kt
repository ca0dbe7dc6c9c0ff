/*
 * Stand-in for the chart views of MPAndroidChart (com.github.mikephil.charting), which no package
 * registry reachable here serves: only the members that the app's screens call. Written for this
 * project; BarChart draws its entries as plain solid bars, PieChart as plain solid slices, each
 * named by its entry's label.
 */
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieEntry

abstract class Chart<T : ChartData<*>>(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var data: T? = null

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    protected val entries get() = data?.dataSets?.flatMap { it.values }.orEmpty()

    protected companion object {
        val COLORS = intArrayOf(
            Color.rgb(229, 57, 53), Color.rgb(30, 136, 229), Color.rgb(67, 160, 71), Color.rgb(251, 140, 0),
            Color.rgb(142, 36, 170), Color.rgb(0, 172, 193), Color.rgb(109, 76, 65), Color.rgb(117, 117, 117)
        )
    }
}

/** One bar for each entry, at its x, as high as its y against the highest. */
class BarChart(context: Context, attrs: AttributeSet? = null) : Chart<BarData>(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        val entries = entries
        // Null data draws nothing here, where MPAndroidChart draws its no-data text.
        val highest = entries.maxOfOrNull { it.y } ?: return
        if (highest <= 0f) return
        val first = entries.minOf { it.x }
        val slot = width / (entries.maxOf { it.x } - first + 1)
        paint.color = COLORS[1]
        for (entry in entries) {
            val left = (entry.x - first) * slot
            canvas.drawRect(left + slot * 0.1f, height * (1 - entry.y / highest), left + slot * 0.9f, height.toFloat(), paint)
        }
    }
}

/** One slice for each entry, as wide as its share of the sum, named by its entry's label. */
class PieChart(context: Context, attrs: AttributeSet? = null) : Chart<PieData>(context, attrs) {

    // White with a dark shadow, so that a label stays readable on every slice colour.
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        setShadowLayer(3f, 0f, 0f, Color.BLACK)
    }

    override fun onDraw(canvas: Canvas) {
        val total = entries.sumOf { it.y.toDouble() }.toFloat()
        if (total <= 0f) return
        val size = minOf(width, height).toFloat()
        val oval = RectF((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        var start = -90f
        val middles = entries.mapIndexed { i, entry ->
            paint.color = COLORS[i % COLORS.size]
            val sweep = entry.y / total * 360
            canvas.drawArc(oval, start, sweep, true, paint)
            start += sweep
            Math.toRadians((start - sweep / 2).toDouble())
        }
        // Labels go on after every slice, so that no later slice covers one.
        labelPaint.textSize = size / 12
        val baseline = -(labelPaint.ascent() + labelPaint.descent()) / 2
        entries.forEachIndexed { i, entry ->
            val x = oval.centerX() + size * 0.3f * Math.cos(middles[i]).toFloat()
            val y = oval.centerY() + size * 0.3f * Math.sin(middles[i]).toFloat() + baseline
            canvas.drawText((entry as PieEntry).label, x, y, labelPaint)
        }
    }
}
