/*
 * Shows invitation sample pages that can be added to an existing invitation, then adds the chosen
 * page through the invitation API. newInstance packs the arguments into a Bundle, and
 * createContentView reads them only on its first run. That first run inflates a header holding two
 * grids (same sample and same tag) above a paged recycler of other samples, then requests page 1.
 * loadTemplates sends the query and showSamples fills the grids and the recycler; the scroll
 * listener raises page and clears isClear before each further request, and onSamplesFailed lowers
 * page again. A click in any of the three lists runs the same checks and ends in addPage, whose
 * success saves the result, broadcasts and finishes the activity.
 */
package com.belmeno.ui.weddinginvitation.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.belmeno.R
import com.belmeno.entity.invitation.SingleXitieBean
import com.belmeno.entity.invitation.XitieBean
import com.belmeno.entity.invitation.XitieSampleBean
import com.belmeno.entity.invitation.XitieSamplePageListBean
import app.fragment.BaseFragment
import app.ui.adapter.EndlessScrollListener
import com.belmeno.ui.findbusinesses.recyclerloadmore.LoadingFooter
import com.belmeno.ui.findbusinesses.recyclerloadmore.RecyclerLoadMoreAdapater
import invitation.adapter.SameAdapter
import invitation.layout.InvitationConfig
import invitation.service.InvitationModel
import app.util.AppUtils
import app.util.CommonUtils
import app.util.AppCache
import app.util.ImageLoader
import app.util.JumpHelper
import app.util.LoadingManager
import app.util.ScreenUtils
import app.util.SmsCodeCountdown
import com.belmeno.widget.MyGridView
import app.net.ApiCallback
import com.mjhttplibrary.base.MJBaseHttpResult

/**
 * Holds one inflated view tree in rootView for its whole life, so paging state, loaded items and
 * the header grids survive repeated calls to createContentView.
 */
class InvitationAddTemplatesFragment : BaseFragment() {
    /**
     * These ButterKnife fields live in the header view, not in the fragment root; they are bound
     * only by ButterKnife.bind(this, headView) in initViews and cannot be touched before that
     * call.
     */
    @BindView(R.id.same_top_line)
    lateinit var sameTopLine: LinearLayout
    @BindView(R.id.gv_same_template)
    lateinit var gvSameTemplate: MyGridView
    @BindView(R.id.same_type_top_line)
    lateinit var sameTypeTopLine: LinearLayout
    @BindView(R.id.gv_same_type_template)
    lateinit var gvSameTypeTemplate: MyGridView
    @BindView(R.id.other_top_line)
    lateinit var otherTopLine: LinearLayout

    @BindView(R.id.same_template)
    lateinit var sameTemplateLayout: LinearLayout
    @BindView(R.id.same_type_template)
    lateinit var sameTypeTemplateLayout: LinearLayout
    @BindView(R.id.other_template)
    lateinit var otherTemplateLayout: LinearLayout

    /**
     * Stays null until the first createContentView; after that it decides whether to build the
     * views or reuse them.
     */
    private var rootView: View? = null
    private lateinit var otherRecycler: RecyclerView
    private lateinit var emptyLayout: RelativeLayout

    /**
     * Compared with "1" together with hasVideo to block adding a page, and also sent as the
     * hasVideo query value in loadTemplates.
     */
    private var type = ""
    private var templateId = ""      //模板id
    /**
     * When this equals "0" the list request asks with hasTextphoto 1, otherwise with 0.
     */
    private var photoCount = "" //模板照片数
    /**
     * Starts at 1; the load-more listener raises it before each further request, and
     * onSamplesFailed lowers it again when that request fails.
     */
    private var page = 1        //当前页
    /**
     * True only for the first request, so showSamples clears the recycler once; load-more sets it
     * false so later pages are appended.
     */
    private var isClear = true  //是否需要清除数据
    /**
     * Sent as afterPageId in every addPage request.
     */
    private var sortAfter = ""
    private var instId = ""
    private var hasVideo = false             // 是否已添加视频
    /**
     * -1 means no result is returned to the caller; any other value goes back to the caller plus
     * one.
     */
    private var choosePageNum: Int = -1

    private lateinit var otherAdapter: SelectAdapter

    /**
     * Assigned on each successful load in showSamples and read by the grid click handlers and by
     * showVipDialog.
     */
    private lateinit var sampleList: XitieSamplePageListBean
    private lateinit var sameAdapter: SameAdapter
    private lateinit var sameTypeAdapter: SameAdapter

    private var loadingFooter: LoadingFooter? = null
    /**
     * Keeps its previous value, 0 at first, when total_count cannot be parsed.
     */
    private var totalCount: Int = 0

    override fun releaseResources() {

    }

    override fun createContentView(inflater: LayoutInflater?): View {
        // Arguments are read here only, so arguments changed after the first view is built are
        // ignored.
        if (rootView == null) {
            //所传参数仅在第一次初始化时使用
            val bundle = arguments
            if (bundle != null) {
                templateId = bundle.getString("templateId")
                type = bundle.getString("type")
                photoCount = bundle.getString("photoCount")
                sortAfter = bundle.getString("sortAfter")
                instId = bundle.getString("instId")
                hasVideo = bundle.getBoolean("hasVideo")
                choosePageNum = bundle.getInt("choosePageNum")
            }
            // Inflated without a parent so the tree can be returned again on later calls.
            rootView = inflater!!.inflate(R.layout.invitation_fragment_template_list, null)
            // initViews must run before loadTemplates, because showSamples uses the adapters,
            // footer and header fields it sets up.
            initViews(rootView!!)
            // The first page is requested only when the view is created. A reused view keeps the
            // items it already holds.
            loadTemplates()
        } else {
            // A reused tree may still hang under its old container and must be detached before it
            // is returned; removeAllViews clears every child of that container, not only rootView.
            val parent = rootView!!.parent as ViewGroup?
            if (parent != null) {
                parent.removeAllViews()
            }
        }
        return rootView!!
    }

    private fun initViews(view: View) {
        otherRecycler = view.findViewById(R.id.rc_other_template)
        emptyLayout = view.findViewById(R.id.no_collect_layout)

        // The recycler adapter gets the shared click listener right after it is built, because
        // SelectAdapter keeps it in a lateinit field read on every item click.
        otherRecycler.overScrollMode = View.OVER_SCROLL_NEVER
        otherAdapter = SelectAdapter()
        otherAdapter.setOnItemClickListener(sampleClickListener)
        otherRecycler.adapter = otherAdapter
        //加载更多
        otherRecycler.addOnScrollListener(loadMoreListener)

        // The footer is created and attached once; its state drives both the load-more guard and
        // the end-of-list display.
        if (loadingFooter == null) {
            loadingFooter = LoadingFooter(activity)
            otherAdapter.addFooterView(loadingFooter)
        }

        // Three columns, with position 0 (the header) spanning all of them; for example, positions
        // 1, 2 and 3 share the first row under the header.
        val manager = GridLayoutManager(activity, 3)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) {
                    manager.spanCount//header占用span数量
                } else {
                    1
                }
            }
        }
        manager.isItemPrefetchEnabled = false
        otherRecycler.layoutManager = manager

        // Removing the header before adding it keeps the adapter at exactly one header.
        val headView = LayoutInflater.from(activity).inflate(R.layout.template_new_select_head_item, null)
        ButterKnife.bind(this, headView)
        otherAdapter.removeHeaderView()
        otherAdapter.addHeaderView(headView)

        // The same-sample grid indexes sameSamplePageList directly with the clicked position,
        // since that list is what showSamples gives its adapter.
        sameAdapter = SameAdapter(activity!!)
        gvSameTemplate.adapter = sameAdapter
        gvSameTemplate.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (CommonUtils.isCollectionNotEmpty(sampleList.sameSamplePageList) && sampleList.sameSamplePageList!![position] != null) {
                    // With type "1" and a video already added, only a toast is shown and no
                    // request is sent.
                    if (type == "1" && hasVideo) {
                        SmsCodeCountdown.showToast("单个请帖只能添加一个视频页！", 1)
                    } else {
                        // A VIP sample tapped by a user whose vip is "0" opens the VIP dialog and
                        // sends nothing.
                        if (1 == sampleList.sameSamplePageList!![position].isVipSample) {
                            val userBean = AppCache.getUserBean()
                            if ("0" == userBean.vip) {
                                showVipDialog()
                                return
                            }
                        }
                        // The addPage request carries the invitation id, the chosen sample and
                        // page ids, and the page after which to insert.
                        val map = ArrayMap<String, Any>()
                        map["xitieId"] = instId
                        map["sampleId"] = sampleList.sameSamplePageList!![position].sampleId
                        map["samplePageId"] = sampleList.sameSamplePageList!![position].pageId
                        map["afterPageId"] = sortAfter
                        InvitationModel.InvitationApi.getInstance(activity).addPage(map, object : ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
                            override fun onSuccess(response: MJBaseHttpResult<SingleXitieBean>, path: String) {
                                // Only error 0 with a non-null xitie ends the screen; any other
                                // response, or onError, leaves it as it is.
                                if (response.error == 0) {
                                    if (response.data.xitie != null) {
                                        val bean = response.data.xitie
                                        finishWithXitie(bean)
                                    }
                                }
                            }

                            override fun onError(errorResponse: String) {

                            }
                        })
                    }

                }
            }
        }

        // Same flow as the grid above, but reading sameTagPageList.
        sameTypeAdapter = SameAdapter(activity!!)
        gvSameTypeTemplate.adapter = sameTypeAdapter
        gvSameTypeTemplate.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (CommonUtils.isCollectionNotEmpty(sampleList.sameTagPageList) && sampleList.sameTagPageList!![position] != null) {
                    if (type == "1" && hasVideo) {
                        SmsCodeCountdown.showToast("单个请帖只能添加一个视频页！", 1)
                    } else {
                        if (1 == sampleList.sameTagPageList!![position].isVipSample) {
                            val userBean = AppCache.getUserBean()
                            if ("0" == userBean.vip) {
                                showVipDialog()
                                return
                            }
                        }
                        val map = ArrayMap<String, Any>()
                        map["xitieId"] = instId
                        map["sampleId"] = sampleList.sameTagPageList!![position].sampleId
                        map["samplePageId"] = sampleList.sameTagPageList!![position].pageId
                        map["afterPageId"] = sortAfter
                        InvitationModel.InvitationApi.getInstance(activity).addPage(map, object : ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
                            override fun onSuccess(response: MJBaseHttpResult<SingleXitieBean>, path: String) {
                                if (response.error == 0) {
                                    if (response.data.xitie != null) {
                                        val bean = response.data.xitie
                                        finishWithXitie(bean)
                                    }
                                }
                            }

                            override fun onError(errorResponse: String) {

                            }
                        })
                    }
                }
            }
        }

    }

    /**
     * 开通vip dialog
     */
    private fun showVipDialog() {
        // Built anew on every call; closing it or pressing the VIP button dismisses it.
        val vipAddDialog = Dialog(activity!!, R.style.NobackDialog)
        vipAddDialog.setContentView(R.layout.common_ist_vip_dialog)
        val ivClose = vipAddDialog.findViewById<ImageView>(R.id.ivClose)
        ivClose.setOnClickListener { vipAddDialog.dismiss() }
        val btnVip = vipAddDialog.findViewById<Button>(R.id.btnVip)
        btnVip.setOnClickListener {
            vipAddDialog.dismiss()
            // Uses vip_url from the latest loaded response; when that is blank the button only
            // dismisses the dialog.
            if (CommonUtils.isNotBlank(sampleList.vip_url)) {
                JumpHelper.openWebView(activity, sampleList.vip_url, "", null)
            }
        }
        vipAddDialog.show()
    }

    /**
     * Saves the returned invitation, sends a broadcast with a fixed action string, sets a result
     * when choosePageNum is given, and finishes the host activity.
     */
    private fun finishWithXitie(bean: XitieBean) {
        SmsCodeCountdown.showToast("添加成功", 1)
        AppCache.saveInvitationXitie(bean)
        // If the fragment is already detached the toast and cache save still happen, but no
        // broadcast, result or finish.
        if (activity != null) {
            activity!!.sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
            // For example, choosePageNum 3 returns 4 under the same key.
            if (-1 != choosePageNum) {
                val intent = Intent()
                intent.putExtra("choosePageNum", choosePageNum + 1)
                activity!!.setResult(Activity.RESULT_OK, intent)
            }
            activity!!.finish()
        }

    }

    /**
     * Shows the loading message, then asks for one page of samples; the callback goes to
     * showSamples or onSamplesFailed, and both dismiss the loading message.
     */
    private fun loadTemplates() {
        LoadingManager.getInstance().showLoadingMessage(activity, getString(R.string.tips_loadind))
        val map = ArrayMap<String, Any>(16)
        map["xitieId"] = instId
        map["photoCount"] = photoCount
        // For example, photoCount "0" sends hasTextphoto 1, and "5" sends 0.
        if ("0" == photoCount) {
            map["hasTextphoto"] = 1
        } else {
            map["hasTextphoto"] = 0
        }
        map["page"] = page
        // 20 items per page; showSamples compares the running item count with total_count to
        // detect the end.
        map["limit"] = 20
        map["hasVideo"] = type
        InvitationModel.InvitationApi.getInstance(activity).getAddSampleList(map, object : ApiCallback<MJBaseHttpResult<XitieSamplePageListBean>>() {
            override fun onSuccess(response: MJBaseHttpResult<XitieSamplePageListBean>, path: String) {
                // A null data body is treated like an error response.
                if (response.error == 0 && response.data != null) {
                    showSamples(response.data)
                } else {
                    onSamplesFailed()
                }
            }

            override fun onError(errorResponse: String) {
                onSamplesFailed()
            }
        })
    }

    private fun onSamplesFailed() {
        LoadingManager.getInstance().dismissLoading()
        // page is rolled back only when a load-more request was in flight (footer Loading). For
        // example, a failed page 2 returns page to 1 and the footer to Normal, so the next scroll
        // asks for page 2 again; a failed first load leaves page at 1.
        if (loadingFooter != null && loadingFooter!!.state == LoadingFooter.State.Loading) {
            page--
            loadingFooter!!.state = LoadingFooter.State.Normal
        }
    }

    /**
     * Handles taps on recycler items with the same video, VIP and addPage rules as the two grids,
     * but takes the bean directly instead of an index.
     */
    private val sampleClickListener = object : SampleClickListener {
        override fun onItemClick2(bean: XitieSampleBean) {
            if (type == "1" && hasVideo) {
                SmsCodeCountdown.showToast("单个请帖只能添加一个视频页！", 1)
            } else {
                if (1 == bean.isVipSample) {
                    //vip专属
                    val userBean = AppCache.getUserBean()
                    if ("0" == userBean.vip) {//非VIP
                        showVipDialog()
                        return
                    }
                }
                val map = ArrayMap<String, Any>()
                map["xitieId"] = instId
                map["sampleId"] = bean.sampleId
                map["samplePageId"] = bean.pageId
                map["afterPageId"] = sortAfter
                InvitationModel.InvitationApi.getInstance(activity).addPage(map, object : ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
                    override fun onSuccess(response: MJBaseHttpResult<SingleXitieBean>, path: String) {
                        if (response.error == 0) {
                            if (response.data.xitie != null) {
                                val bean = response.data.xitie
                                finishWithXitie(bean)
                            }
                        }
                    }

                    override fun onError(errorResponse: String) {

                    }
                })
            }

        }
    }

    /**
     * Stores the response for the click handlers, then either shows the empty layout when all
     * three lists are empty or fills each non-empty section.
     */
    private fun showSamples(p: XitieSamplePageListBean) {
        sampleList = p
        LoadingManager.getInstance().dismissLoading()
        if (!CommonUtils.isCollectionNotEmpty(p.sameTagPageList)
                && !CommonUtils.isCollectionNotEmpty(p.sameSamplePageList)
                && !CommonUtils.isCollectionNotEmpty(p.otherTagPageList)) {
            otherRecycler.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        } else {
            otherRecycler.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
            // These sections are only ever made visible here, never hidden; each grid adapter is
            // given the whole list again on every page.
            if (CommonUtils.isCollectionNotEmpty(p.sameSamplePageList)) {
                sameTopLine.visibility = View.VISIBLE
                gvSameTemplate.visibility = View.VISIBLE
                sameTemplateLayout.visibility = View.VISIBLE
                sameAdapter.setBeanList(p.sameSamplePageList)
            }

            if (CommonUtils.isCollectionNotEmpty(p.sameTagPageList)) {
                sameTypeTopLine.visibility = View.VISIBLE
                gvSameTypeTemplate.visibility = View.VISIBLE
                sameTypeTemplateLayout.visibility = View.VISIBLE
                sameTypeAdapter.setBeanList(p.sameTagPageList)
            }

            // On a bad number, totalCount keeps its previous value and loading goes on.
            try {
                totalCount = Integer.parseInt(p.total_count)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            // Only the first page clears old items; later pages add to what is already in the
            // adapter.
            if (isClear) {
                otherAdapter.clearData()
            }
            if (CommonUtils.isCollectionNotEmpty(p.otherTagPageList)) {
                otherTemplateLayout.visibility = View.VISIBLE
                otherTopLine.visibility = View.VISIBLE
                otherAdapter.addAll(p.otherTagPageList)
            }
            // For example, with total_count 45, pages of 20, 20 and 5 reach 45 and the footer
            // switches to TheEnd, which stops load-more. If totalCount is still 0, any count meets
            // it and the footer also shows TheEnd.
            if (otherAdapter.dataList.size >= totalCount) {
                loadingFooter!!.updateState(LoadingFooter.State.TheEnd, false)
            } else {
                loadingFooter!!.state = LoadingFooter.State.Normal
            }
        }
    }

    /**
     * Fires when scrolling nears the end; the footer state guard allows one request at a time and
     * none once TheEnd is reached.
     */
    private val loadMoreListener = object : EndlessScrollListener(2) {
        override fun onLoadMore(recyclerView: View) {
            super.onLoadMore(recyclerView)
            if (loadingFooter!!.state != LoadingFooter.State.Loading && loadingFooter!!.state != LoadingFooter.State.TheEnd) {
                // The footer is set to Loading before page is raised, so onSamplesFailed can tell
                // a failed load-more from a failed first load.
                loadingFooter!!.state = LoadingFooter.State.Loading
                page++
                isClear = false
                loadTemplates()
            }
        }
    }


    /**
     * Grid adapter for the paged other samples; the header and footer are added through its base
     * class.
     */
    inner class SelectAdapter : RecyclerLoadMoreAdapater<XitieSampleBean>() {

        private var othersList: List<XitieSampleBean> = ArrayList()

        private lateinit var clickListener: SampleClickListener


        override fun onCreateViewHolderSuper(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
            val view = LayoutInflater.from(activity).inflate(R.layout.invitation_new_template_style_select_item, viewGroup, false)
            return BodyView(view)

        }

        /**
         * The position given here is used directly as an index into dataList.
         */
        override fun onBindViewHolderSuper(holder: RecyclerView.ViewHolder, position: Int) {
            val temp = dataList
            if (temp != null) {
                othersList = temp
                if (holder is BodyView) {
                    // Three cards share the screen width minus 50dp. For example, a 1080 px screen
                    // at density 3 gives (1080 - 150) / 3 = 310 px wide, and the height is that
                    // times CARD_ASPECT_RATIO, cut to an Int.
                    val cardWidth = (AppCache.getScreenWidth() - AppUtils.dpToPx(activity, 50f)) / 3
                    val cardHeight = cardWidth * InvitationConfig.CARD_ASPECT_RATIO

                    val cardParams = holder.cardView.layoutParams as LinearLayout.LayoutParams
                    cardParams.height = cardHeight.toInt()
                    cardParams.width = cardWidth
                    // Only the last item gets a 10dp bottom margin; every other item resets it to
                    // 0, because holders are reused and would otherwise keep an old margin.
                    if (position == othersList.size - 1) {
                        cardParams.bottomMargin = ScreenUtils.dpToPx(activity, 10f)
                    } else {
                        cardParams.bottomMargin = 0
                    }
                    holder.cardView.layoutParams = cardParams


                    holder.invitation_temp_image.scaleType = ImageView.ScaleType.FIT_XY
                    // The placeholder is set first so a reused holder never shows the previous
                    // item's image while the new one loads.
                    holder.invitation_temp_image.setImageResource(R.drawable.holder_mj_normal)
                    val bgImage = othersList[position].examplePhoto

                    if (CommonUtils.isNotBlank(bgImage)) {
                        ImageLoader.getInstance().loadPlaceholderListener(activity, bgImage, holder.invitation_temp_image, R.drawable.holder_mj_normal)
                    } else {
                        holder.invitation_temp_image.scaleType = ImageView.ScaleType.FIT_XY
                        holder.invitation_temp_image.setImageResource(R.drawable.holder_mj_normal)
                    }

                    val bean = dataList[position]
                    // The VIP mark is made INVISIBLE rather than GONE, so it keeps its space and
                    // all cards keep the same layout.
                    if (1 == bean.isVipSample) {
                        //vip专属
                        holder.ivVip.visibility = View.VISIBLE
                    } else {
                        holder.ivVip.visibility = View.INVISIBLE
                    }


                    // The listener keeps the position it was bound with and reads dataList at
                    // click time, then passes the bean to the listener set through
                    // setOnItemClickListener.
                    val listener = object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            clickListener.onItemClick2(dataList[position])
                        }
                    }

                    holder.invitation_temp_image.setOnClickListener(listener)
                }
            }
        }

        /**
         * Holder whose three views are bound by ButterKnife from the inflated item layout when it
         * is built.
         */
        inner class BodyView(itemView: View) : RecyclerView.ViewHolder(itemView) {
            @BindView(R.id.card_view)
            lateinit var cardView: CardView

            @BindView(R.id.invitation_temp_image)
            lateinit var invitation_temp_image: ImageView

            @BindView(R.id.ivVip)
            lateinit var ivVip: ImageView

            init {
                ButterKnife.bind(this, itemView)
            }

        }

        /**
         * Must be called before any item is bound or clicked, since clickListener is lateinit;
         * initViews calls it right after building the adapter.
         */
        fun setOnItemClickListener(listener: SampleClickListener) {
            clickListener = listener
        }
    }

    /**
     * Lets the adapter hand a tapped sample back to the fragment without holding any of the
     * fragment's request logic.
     */
    interface SampleClickListener {
        fun onItemClick2(bean: XitieSampleBean)
    }

    /**
     * The only shown way to supply the arguments that createContentView reads.
     */
    companion object factory {

        /**
         * fragment生成类
         */
        fun newInstance(templateId: String,
                        photoCount: String,
                        type: String,
                        sortAfter: String,
                        instId: String,
                        hasVideo: Boolean,
                        choosePageNum: Int): InvitationAddTemplatesFragment {

            // These keys must match the ones read in createContentView; a missing bundle leaves
            // every field at its default, with choosePageNum at -1.
            val args = Bundle()
            args.putString("templateId", templateId)
            args.putString("type", type)
            args.putString("photoCount", photoCount)
            args.putString("sortAfter", sortAfter)
            args.putString("instId", instId)
            args.putBoolean("hasVideo", hasVideo)
            args.putInt("choosePageNum", choosePageNum)

            val fragment = InvitationAddTemplatesFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
