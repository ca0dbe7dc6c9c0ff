/*
 * Adapts a list to a RecyclerView through two lambdas: inflate builds a row's binding once per
 * holder, and bind fills it each time a position is shown. Assigning items redraws every row, so
 * callers replace the whole list rather than changing it in place.
 */
package com.calbero.dailyphrase.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A RecyclerView adapter over a plain list; each row is inflated and filled through its view
 * binding.
 */
class BindingAdapter<T, B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> B,
    private val bind: (B, T) -> Unit
) : RecyclerView.Adapter<BindingAdapter.Holder<B>>() {

    class Holder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    var items: List<T> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Passing false leaves attaching to the RecyclerView while the parent still supplies layout
     * params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder<B>, position: Int) = bind(holder.binding, items[position])

    override fun getItemCount() = items.size
}
