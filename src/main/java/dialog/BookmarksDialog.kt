/*
 * Shows the bookmarks from DbHelper in a RecyclerView inside a dialog and reports the one that is
 * tapped. onCreateView wires a BookmarkAdapter whose click callback forwards the bookmark to the
 * host activity's Listener and then dismisses the dialog. A LiveData observer feeds the adapter
 * each new list that comes from the database.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.roomdb.DbHelper
import app.roomdb.entity.Bookmark
import app.ui.binding.DialogBookmarksBinding
import app.ui.binding.ItemBookmarkBinding

/**
 * Lists the stored bookmarks; a tap hands the bookmark to the activity (a Listener) and closes
 * the dialog.
 */
class BookmarksDialog : DialogFragment() {

    /**
     * The host activity implements this interface to receive the chosen bookmark.
     */
    interface Listener {
        fun onEntrySelected(bookmark: Bookmark)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogBookmarksBinding.inflate(inflater, container, false)
        binding.backButton.setOnClickListener { dismiss() }
        // The cast is optional: a host that is not a Listener receives nothing, but the dialog
        // still closes on the tap.
        val adapter = BookmarkAdapter { bookmark ->
            (activity as? Listener)?.onEntrySelected(bookmark)
            dismiss()
        }
        binding.bookmarksRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.bookmarksRecycler.adapter = adapter
        // The observer is tied to the view's lifecycle, so updates stop once the view is
        // destroyed. Every change to the stored bookmarks pushes a full new list.
        DbHelper.getBookmarks().observe(viewLifecycleOwner) { adapter.setItems(it) }
        return binding.root
    }

    private class BookmarkAdapter(private val onSelected: (Bookmark) -> Unit) :
        RecyclerView.Adapter<BookmarkAdapter.Holder>() {
        private var items: List<Bookmark> = emptyList()

        /**
         * Replaces the whole list and redraws every row, with no item-level diffing.
         */
        fun setItems(bookmarks: List<Bookmark>) {
            items = bookmarks
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemBookmarkBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bookmark = items[position]
            // A bookmark with an empty title shows its url on both lines instead of a blank title.
            holder.binding.titleText.text = bookmark.title.ifEmpty { bookmark.url }
            holder.binding.subtitleText.text = bookmark.url
            holder.binding.root.setOnClickListener { onSelected(bookmark) }
        }

        override fun getItemCount(): Int = items.size

        class Holder(val binding: ItemBookmarkBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        fun newInstance(): BookmarksDialog = BookmarksDialog()
    }
}
