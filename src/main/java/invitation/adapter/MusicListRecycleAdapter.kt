/*
 * Shows local music files as rows with a name, a formatted duration, a size and a selected or
 * unselected icon, on top of the load-more base adapter whose data list it reads through
 * getData(). Rows are inflated in onCreateViewHolderSuper and filled in onBindViewHolderSuper, and
 * a click on a row's root view goes to the OnChooseListener with the bound position. Selection
 * lives in each bean's isChoose flag, not in the adapter: callers change the flags, call refreshUI
 * to rebind, and read the chosen bean back through selectedMusicBean. The listener must be set
 * before rows are bound, because binding is where click handlers are attached.
 */
package invitation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmeno.R
import com.belmeno.entity.invitition.LocalMusicBean
import com.belmeno.ui.findbusinesses.recyclerloadmore.RecyclerLoadMoreAdapater
import app.media.LocalMusicLoader

class MusicListRecycleAdapter(private val mContext: Context) : RecyclerLoadMoreAdapater<LocalMusicBean>() {

    private var mOnChooseListener: OnChooseListener? = null

    /**
     * Passes a row click to the listener along with the position captured when the row was bound,
     * so the index is the one from that row's last bind.
     */
    class ItemClickListener(private val listener: MusicListRecycleAdapter.OnChooseListener,
                            private val adapter: MusicListRecycleAdapter,
                            private val holder: MusicListRecycleAdapter.ListVHolder,
                            private val position: Int)
        : View.OnClickListener {

        override fun onClick(v: View?) {
            listener.onItemClick(v!!, position)
        }

    }

    override fun onCreateViewHolderSuper(viewGroup: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.invitation_new_musics_upload_item, viewGroup, false)
        return ListVHolder(view)
    }

    override fun onBindViewHolderSuper(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ListVHolder
        val bean = getData()[position]
        if (bean!= null) {
            viewHolder.getMusicName().text = bean.fileName
            // The duration goes through LocalMusicLoader.formatDuration and is wrapped in a label
            // prefix and an S suffix, while the size is shown as stored, followed by M.
            viewHolder.getTimeView().text = "时长:" + LocalMusicLoader.formatDuration(bean.duration) + "S"
            viewHolder.getSizeView().text = "大小:" + bean.size + "M"

            // Only isChoose values 0 and 1 change the icon. The background is set again on each
            // bind so that a recycled row drops the icon of the bean it showed before.
            if (0 == bean.isChoose) {
                viewHolder.getChooseIcon().setBackgroundResource(R.drawable.ico_ist_music_unselected)
            } else if (1 == bean.isChoose) {
                viewHolder.getChooseIcon().setBackgroundResource(R.drawable.ico_ist_music_selected)
            }

            // If no listener has been set, no click handler is attached during this bind.
            mOnChooseListener?.let {
                viewHolder.getRootView().setOnClickListener(ItemClickListener(it , this, viewHolder, position))
            }

        }


    }

    /**
     * Rebinds every row, which is how changes to the beans' isChoose flags reach the screen.
     */
    fun refreshUI() {
        notifyDataSetChanged()
    }

    /**
     * Scans the data in order and returns the first bean whose isChoose is 1, or null if there is
     * none. For example, flags [0, 1, 1] return the second bean.
     */
    val selectedMusicBean : LocalMusicBean?
        get() {
            for (bean in this.getData()!!) {
                  if ( 1 == bean.isChoose ) {
                      return bean
                  }
            }
            return null
        }

    fun setmOnChooseListener(mOnChooseListener: OnChooseListener) {
       this.mOnChooseListener = mOnChooseListener
    }

    interface OnChooseListener {

        fun onItemClick(view: View, position: Int)
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets text, icons
     * and the click handler. The setters replace these references.
     */
    inner class ListVHolder(view : View) : RecyclerView.ViewHolder(view) {

        private var musicName : TextView = itemView.findViewById(R.id.tv_music)

        private var rootView : View = view

        private var sizeView : TextView = itemView.findViewById(R.id.txt_size)

        private var timeView : TextView = itemView.findViewById(R.id.txt_time)

        private var chooseIcon : ImageView = itemView.findViewById(R.id.music_is_choose)

        private var divider : View = itemView.findViewById(R.id.line)

        fun setMusicName(textView: TextView) {
            musicName = textView
        }

        fun setChooseIcon(chooseIcon: ImageView) {
            this.chooseIcon = chooseIcon
        }

        fun getDivider(): View {
            return divider
        }

        fun setDivider(divider: View) {
            this.divider = divider
        }

        fun getChooseIcon(): ImageView {
            return chooseIcon
        }

        fun setSizeView(sizeView: TextView ) {
            this.sizeView = sizeView
        }

        fun setRootView(rootView : View) {
           this.rootView = rootView
        }

        fun getMusicName() : TextView {
            return musicName
        }

        fun setTimeView(timeView: TextView) {
            this.timeView = timeView
        }

        fun getSizeView(): TextView {
            return sizeView
        }

        fun getTimeView(): TextView {
            return timeView
        }

        fun getRootView() : View {
            return rootView
        }
    }
}
