/*
 * Shows a list of music entries as rows with a name, a selection mark, a play/pause or animated
 * icon and a new/hot tag, and turns row taps into commands sent to a music service through
 * InvitationRouter. All rows draw from shared adapter state: tryListenMusicId picks the selected
 * row, startPlay decides whether icons show as playing, and recordPosition remembers the last
 * tapped row. Each tap updates that state and then calls notifyDataSetChanged, so every visible
 * row is rebound from it. With listType 0, row 0 is a special entry that shows a no-music icon
 * when its id is "0".
 */
package invitation.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.invitation.api.InvitationRouter
import app.ui.adapter.HeaderFooterAdapter
import app.util.CommonUtils
import app.util.LoadingManager
import app.util.ScreenUtils
import com.belmeno.R
import com.belmeno.entity.invitation.XitieMusicBean
import invitation.listener.XitieMusicListener

class InvitationMusicAdapter : HeaderFooterAdapter<XitieMusicBean>() {

    /**
     * Stays null until the first onCreateItemViewHolder call; the click handler casts it to
     * Activity.
     */
    private var mContext: Context? = null

    private var beanList: List<XitieMusicBean> = ArrayList()

    private var musicListener: XitieMusicListener? = null

    //试听的音乐ID
    private var tryListenMusicId = ""

    private var playState: Int = 1

    /**
     * Controls whether rows bind with the animated icon (true) or the pause icon (false); row
     * clicks flip it.
     */
    private var startPlay: Boolean = false

    //上一次点击的item位置
    private var recordPosition = -1

    /**
     * Only the value 0 is checked: it makes row 0 skip the loading dialog on tap and lets it show
     * the no-music icon.
     */
    private var listType = -1

    private var mOnLongClickListener: OnLongClickListener? = null


    interface OnLongClickListener {
        fun onItemLongClick(view: View, position: Int)
    }

    inner class WeddingListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal var rootView: View = view
        internal var selectImage: ImageView = itemView.findViewById(R.id.img_select)
        internal var musicName: TextView = itemView.findViewById(R.id.tv_music)
        internal var divider: View = itemView.findViewById(R.id.line)
        internal var playingIcon: ImageView = itemView.findViewById(R.id.music_is_playing)
        internal var flagIcon: ImageView = itemView.findViewById(R.id.iv_flag)

    }

    fun getBeanList(): List<XitieMusicBean> {
        return beanList
    }

    fun getListType(): Int {
        return listType
    }

    fun getMusicListener(): XitieMusicListener? {
        return musicListener
    }

    fun getTryListenMusicId(): String {
        return tryListenMusicId
    }

    fun refresh() {
        this.notifyDataSetChanged()
    }

    fun setmOnLongClickListener(mOnLongClickListener: OnLongClickListener) {
        this.mOnLongClickListener = mOnLongClickListener
    }

    //判断当前的音乐播放状态 停止或者播放
    fun setStartPlay(isStart: Boolean) {
        startPlay = isStart
    }

    fun setBeanList(beans: List<XitieMusicBean>) {
        beanList = beans
    }


    fun setListType(type: Int) {
        listType = type
    }

    /**
     * 试听音乐的ID
     */
    fun setTryListenMusicId(id: String) {
        tryListenMusicId = id
    }

    fun setMusicListener(listener: XitieMusicListener?) {
        musicListener = listener
    }

    override fun onBindItemViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {

        val viewHolder = viewholder as WeddingListViewHolder
        // Overwrites any list passed to setBeanList with the base adapter's data, so rows always
        // index into data.
        beanList = data
        if (CommonUtils.isCollectionEmpty(beanList)) {
            return
        }
        val musicsBean: XitieMusicBean = beanList[position]
        val dividerLine = viewHolder.divider.layoutParams as RelativeLayout.LayoutParams
        viewHolder.divider.visibility = View.VISIBLE
        // The last row hides its divider; row 0 gets a flush divider and other rows a 30dp inset,
        // so a recycled view's margin is always reset before being applied.
        if (position == beanList.size - 1) {
            viewHolder.divider.visibility = View.GONE
        } else {
            if (position == 0) {
                dividerLine.leftMargin = ScreenUtils.dpToPx(mContext, 0f)
            } else {
                dividerLine.leftMargin = ScreenUtils.dpToPx(mContext, 30f)
            }
        }
        viewHolder.divider.layoutParams = dividerLine

        //设置音乐名
        viewHolder.musicName.text = musicsBean.name
        //用ID区分哪一首音乐为当前试听的音乐
        if (musicsBean.id == tryListenMusicId) {
            viewHolder.selectImage.visibility = View.VISIBLE
        } else {
            viewHolder.selectImage.visibility = View.INVISIBLE
        }
        //播放状态
        if (!startPlay) {
            if (getListType() == 0 && position == 0) {
                if ("0" == musicsBean.id) {
                    viewHolder.playingIcon.setBackgroundResource(R.drawable.ico_music_flag_no_music)
                } else {
                    viewHolder.playingIcon.setBackgroundResource(R.drawable.ico_music_flag_pause)
                }

            } else {
                viewHolder.playingIcon.setBackgroundResource(R.drawable.ico_music_flag_pause)

            }

        } else {

            viewHolder.playingIcon.setBackgroundResource(R.drawable.music_animation)

            if (getListType() == 0 && position == 0) {
                if ("0" == musicsBean.id) {
                    viewHolder.playingIcon.setBackgroundResource(R.drawable.ico_music_flag_no_music)
                }
            }

        }


        // Any background that is not a bitmap is taken to be the music_animation drawable. Start
        // or stop is posted to this thread's looper, so it runs after the bind returns.
        if (viewHolder.playingIcon.background !is BitmapDrawable) {
            val drawable = viewHolder.playingIcon.background as AnimationDrawable

            if (!startPlay) {

                val handler = Handler()
                val runnable = StopAnimationRunnable(drawable)
                handler.post(runnable)

            } else {

                val handler = Handler()
                val runnable = StartAnimationRunnable(drawable)
                handler.post(runnable)

            }
        }


        // The name turns red and the play icon shows only on the selected row, so the icon state
        // chosen above is visible on that row alone.
        viewHolder.musicName.setTextColor(Color.parseColor(
            if (viewHolder.selectImage.visibility == View.VISIBLE) "#e94653" else "#333333"))
        viewHolder.playingIcon.visibility = if (viewHolder.selectImage.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE


        // position and musicsBean are captured at bind time; this stays consistent because every
        // click ends with a full rebind.
        viewHolder.rootView.setOnClickListener {
            //当前选中（连播）的position
            if (recordPosition != position) {

                //设置无音乐时，点击是否需要显示打开页面
                if (getListType() == 0) {

                    if (position != 0) {
                        LoadingManager.getInstance().showLoading(mContext)
                        viewHolder.playingIcon.visibility = View.VISIBLE
                    } else {
                        LoadingManager.getInstance().dismissLoading()
                        viewHolder.playingIcon.visibility = View.INVISIBLE
                    }

                } else {

                    LoadingManager.getInstance().showLoading(mContext)
                    viewHolder.playingIcon.visibility = View.VISIBLE
                }


                // 3 is always sent before 1. The url goes out only when it is not blank, so a row
                // without a url sends only 3, yet startPlay still becomes true below.
                InvitationRouter.controlMusicService(mContext as Activity, 3, "", true)
                if (CommonUtils.isObjectNotEmpty(musicsBean) && CommonUtils.isNotBlank(musicsBean.url)) {
                    InvitationRouter.controlMusicService(mContext as Activity, 1, musicsBean.url, true)
                }

                viewHolder.musicName.setTextColor(Color.parseColor("#e94653"))
                setTryListenMusicId(musicsBean.id)
                if (musicListener != null) {
                    musicListener!!.onMusicSelected(musicsBean)
                }
                // From here on, taps on the same row take the toggle branch below instead of
                // restarting.
                recordPosition = position
                playState = 2
                setStartPlay(true)

            } else {

                // Plays when this row's music is not the one playing (stopped elsewhere, or another
                // list took over); otherwise sends code 3 to stop it.
                if (!startPlay || musicsBean.id != tryListenMusicId) {

                    // Unlike a first tap, this path shows no loading dialog and sends no 3 before
                    // 1. Example: tap row 2 (plays), tap again (sends 3, startPlay false), tap a
                    // third time (sends 1, startPlay true).
                    InvitationRouter.controlMusicService(mContext as Activity, 1, musicsBean.url, true)
                    viewHolder.musicName.setTextColor(Color.parseColor("#e94653"))

                    viewHolder.playingIcon.visibility = View.VISIBLE
                    setTryListenMusicId(musicsBean.id)
                    if (musicListener != null) {
                        musicListener!!.onMusicSelected(musicsBean)
                    }
                    playState = 2
                    setStartPlay(true)

                } else {

                    InvitationRouter.controlMusicService(mContext as Activity, 3, "", true)
                    playState = 1
                    setStartPlay(false)

                }
            }
            // Rebinds every row so the selection mark, colours and icon animation match the new
            // state.
            notifyDataSetChanged()
        }

        //长按事件
        if (mOnLongClickListener != null) {
            viewHolder.rootView.setOnLongClickListener { view ->
                mOnLongClickListener!!.onItemLongClick(view, position)
                // Returning false leaves the long press unhandled, so the row's click listener can
                // still run when the finger lifts.
                false
            }
        }


        if (1 == musicsBean.tag) {
            //显示最新标签
            viewHolder.flagIcon.visibility = View.VISIBLE
            viewHolder.flagIcon.setBackgroundResource(R.drawable.ico_music_flag_new)
        } else if (2 == musicsBean.tag) {
            //显示最热标签
            viewHolder.flagIcon.visibility = View.VISIBLE
            viewHolder.flagIcon.setBackgroundResource(R.drawable.ico_music_flag_hot)
        } else {
            viewHolder.flagIcon.visibility = View.GONE
        }


    }

    /**
     * Captures the parent's context for inflation, for dpToPx during binding and for the Activity
     * cast in clicks.
     */
    override fun onCreateItemViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = viewGroup.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.invitation_musics_new_item, viewGroup, false)
        return WeddingListViewHolder(view)
    }

    /**
     * Wraps drawable.stop() so it can be posted to a Handler instead of running during the bind.
     */
    class StopAnimationRunnable(internal var drawable: AnimationDrawable) : Runnable {

        override fun run() {
            drawable.stop()
        }
    }


    /**
     * Wraps drawable.start() so it can be posted to a Handler after the bind returns.
     */
    class StartAnimationRunnable(internal var drawable: AnimationDrawable) : Runnable {

        override fun run() {
            drawable.start()
        }
    }
}
