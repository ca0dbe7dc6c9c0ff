/*
 * Stand-in for the chart data classes of MPAndroidChart (com.github.mikephil.charting), which no
 * package registry reachable here serves: only the members that the app's screens call. Written
 * for this project; it holds the values that the charts in ../charts draw.
 */
package com.github.mikephil.charting.data

/**
 * x and y are read-only here, whereas MPAndroidChart's Entry lets both be set.
 */
open class Entry(val x: Float, val y: Float)

class BarEntry(x: Float, y: Float) : Entry(x, y)

class PieEntry(value: Float, val label: String) : Entry(0f, value) {
    val value get() = y
}

open class DataSet<T : Entry>(val values: List<T>, val label: String)

class BarDataSet(values: List<BarEntry>, label: String) : DataSet<BarEntry>(values, label)

class PieDataSet(values: List<PieEntry>, label: String) : DataSet<PieEntry>(values, label)

open class ChartData<T : DataSet<*>>(val dataSets: List<T>)

class BarData(vararg dataSets: BarDataSet) : ChartData<BarDataSet>(dataSets.toList())

class PieData(dataSet: PieDataSet) : ChartData<PieDataSet>(listOf(dataSet))
