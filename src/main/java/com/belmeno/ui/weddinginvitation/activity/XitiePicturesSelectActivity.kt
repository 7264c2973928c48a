/*
 * Builds a numbered list of replaceable picture shapes from the cached invitation and lets the
 * user fill each number with a photo from the device albums. It then hands shapes, photos and
 * pages to UCropPictureListActivity. selectedMap is the shared state: initData gives it one null
 * slot per shape, PhotoSelectAdapter writes photos into it and reports the count back, and
 * toCropList reads it. Album browsing runs through two loaders. The presenter loads the album list
 * into albumAdapter, and albumCollection loads the chosen album's photos into photoAdapter.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.media.picker.AlbumListAdapter
import app.media.picker.AlbumPopup
import app.media.picker.PhotoSelectAdapter
import app.media.picker.PicturePageAdapter
import app.util.AppCache
import app.util.SmsCodeTimer
import app.util.StringUtils
import com.belmeno.R
import com.belmeno.entity.invitation.XitieBean
import com.belmeno.entity.invitation.XitiePageBean
import com.belmeno.entity.invitation.XitieShapeBean
import com.belmeno.entity.invitation.XitieShapeBeanH5Respons
import com.belmeno.ui.BaseActivity
import com.ralrafen.internal.entity.Album
import com.ralrafen.internal.entity.Item
import com.ralrafen.internal.model.AlbumCollection
import com.ralrafen.internal.model.MediaPresenter
import com.yalantis.ucrop.UCropPictureListActivity
import kotlinx.android.synthetic.main.xitie_pictures_select_activity.*

/**
 * 批量传图：请帖里每个可换图的图形对应一个编号，从相册按编号依次选图；选满后进入
 * UCropPictureListActivity 逐张裁剪上传，全部上传后由它关闭本界面。
 */
class XitiePicturesSelectActivity : BaseActivity(), AdapterView.OnItemSelectedListener {

    private val presenter = MediaPresenter()
    private val albumCollection = AlbumCollection()
    private lateinit var albumAdapter: AlbumListAdapter
    private lateinit var albumPopup: AlbumPopup
    private lateinit var photoAdapter: PhotoSelectAdapter
    private var xitieBean: XitieBean? = null
    private val pageList = ArrayList<XitiePageBean>()
    // Index i here matches key i in selectedMap, since both come from the same loop order.
    private val shapeList = ArrayList<XitieShapeBeanH5Respons>()
    /** 键为图形的编号（从 0 开始），值为选给它的图，null 表示还没选 */
    private val selectedMap = LinkedHashMap<Int, Item?>()

    override fun initLayout(): Int {
        return R.layout.xitie_pictures_select_activity
    }

    override fun initView() {
        imgBack.setOnClickListener { finish() }
        tvSure.setOnClickListener { toCropList() }
        albumAdapter = AlbumListAdapter(this, null, false)
        albumPopup = AlbumPopup(this)
        albumPopup.setAdapter(albumAdapter)
        albumPopup.setOnItemSelectedListener(this)
        albumPopup.bindAnchor(tvAlbum, llAlbumBar, flPhotos)
    }

    override fun initData() {
        xitieBean = AppCache.getInvitationXitie()
        collectShapes(xitieBean)
        // Keys 0..n-1 go in ascending order and LinkedHashMap keeps that order, so the values line
        // up with shapeList. With no shapes the map stays empty.
        for (i in shapeList.indices) {
            selectedMap[i] = null
        }
        rvPages.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvPages.adapter = PicturePageAdapter(this, pageList, shapeList)

        photoAdapter = PhotoSelectAdapter(this, selectedMap) { _, selectedCount -> updateSelectedCount(selectedCount) }
        rvPhotos.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        rvPhotos.adapter = photoAdapter
        // Shows the count before any photo is chosen; with 3 shapes that is 已选0/3张.
        updateSelectedCount(0)

        // albumCollection gets its callbacks before presenter.start, because the presenter's album
        // callback calls albumCollection.load.
        albumCollection.onCreate(this, mediaCallbacks)
        presenter.onCreate(savedInstanceState)
        presenter.attach(this, albumCallbacks)
        presenter.start()
    }

    /**
     * 每页里由用户换图的图片图形（shapeType 2、isCustomer 1）按页的顺序编号；有这种图形的页标为选中。
     */
    private fun collectShapes(xitie: XitieBean?) {
        // A missing cached invitation or a null page list leaves both lists empty.
        val pages = xitie?.pages ?: return
        for (page in pages) {
            var hasPicture = false
            page.shapes?.forEach { shape ->
                if (shape.shapeType == 2 && shape.isCustomer == 1) {
                    hasPicture = true
                    shapeList.add(toShapeBean(xitie, page, shape))
                }
            }
            // Every page goes into pageList whether marked or not, so the page strip shows the
            // whole invitation.
            page.isSelect = hasPicture
            pageList.add(page)
        }
    }

    /**
     * 图形的裁剪尺寸按 750x1334 的页面换算，zoomIn 为空或 0 时取 2。
     */
    private fun toShapeBean(xitie: XitieBean, page: XitiePageBean, shape: XitieShapeBean): XitieShapeBeanH5Respons {
        val location = shape.locationInfo
        val width = if (StringUtils.isStringNotEmpty(location?.width)) location.width.toFloat() else 0f
        val height = if (StringUtils.isStringNotEmpty(location?.height)) location.height.toFloat() else 0f
        return XitieShapeBeanH5Respons().apply {
            xitieId = xitie.xitieId
            pageId = page.pageId
            shapeId = shape.shapeId
            // Width and height scale by the page size: width "0.5" gives 375.0 and height "0.25"
            // gives 333.5, both stored as text.
            this.width = (width * 750f).toString()
            this.height = (height * 1334f).toString()
            // An empty zoomIn or "0" both give 2.0; "1.5" gives 1.5.
            zoomIn = if (StringUtils.isStringEmpty(shape.zoomIn)) 2.0 else if (shape.zoomIn.toDouble() != 0.0) shape.zoomIn.toDouble() else 2.0
            sampleId = xitie.sampleId
            sampleName = xitie.xitieName
            sampleType = AppCache.getTagName(xitie.tagId)
            isMV = false
        }
    }

    private fun updateSelectedCount(selectedCount: Int) {
        tvSelectedCount.text = "已选${selectedCount}/${selectedMap.size}张"
        // An empty map never counts as full, so with no shapes the button keeps the dim
        // background. With 3 shapes and 2 chosen it also stays dim.
        val full = selectedMap.isNotEmpty() && selectedCount == selectedMap.size
        tvSure.setBackgroundResource(if (full) R.drawable.shape_dc0000_eb4a1a_corners_all else R.drawable.shape_bg_80alpa_e94653_90dp)
    }

    /**
     * 每个图形都选了图才进入裁剪，图按编号排列，与图形一一对应。
     */
    private fun toCropList() {
        if (selectedMap.isEmpty() || selectedMap.values.any { it == null }) {
            SmsCodeTimer.showToast("请为每个图片位置选择一张照片", 1)
            return
        }
        val items = ArrayList<Item>()
        // The check above rules out null values, so every slot yields a photo, in shapeList's
        // order.
        selectedMap.values.forEach { items.add(it!!) }
        val bundle = Bundle()
        // Shapes and pages go as Serializable lists and the photos as a Parcelable list, all in
        // matching order.
        bundle.putSerializable("com.belmeno.imageList", shapeList)
        bundle.putParcelableArrayList("com.belmeno.imageList2", items)
        bundle.putSerializable("pageList", pageList)
        bundle.putString("xitieType", xitieBean?.xitieType.toString())
        bundle.putBoolean("isMV", false)
        openActivity(UCropPictureListActivity::class.java, bundle)
    }

    private val albumCallbacks = object : MediaPresenter.Callbacks {
        override fun onAlbumLoad(cursor: Cursor) {
            albumAdapter.swapCursor(cursor)
            // An empty album list selects nothing, so the photo grid stays empty.
            if (cursor.count == 0) return
            // selectItem moves the adapter's cursor to the remembered album and shows its name.
            albumPopup.selectItem(this@XitiePicturesSelectActivity, presenter.currentPosition)
            // Loads the photos of the remembered album; they arrive through mediaCallbacks.
            albumCollection.load(Album.valueOf(cursor))
        }

        override fun onAlbumReset() {
            albumAdapter.swapCursor(null)
        }
    }

    private val mediaCallbacks = object : AlbumCollection.AlbumCallbacks {
        override fun onAlbumLoad(cursor: Cursor) {
            photoAdapter.swapCursor(cursor)
        }

        override fun onAlbumReset() {
            photoAdapter.swapCursor(null)
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Stored so that the next album-list load in onAlbumLoad reselects this album.
        presenter.currentPosition = position
        // The cursor must point at the tapped row before Album.valueOf reads it.
        albumAdapter.cursor.moveToPosition(position)
        albumCollection.load(Album.valueOf(albumAdapter.cursor))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both loaders started in initData are torn down with the activity.
        presenter.onDestroy()
        albumCollection.onDestroy()
    }
}
