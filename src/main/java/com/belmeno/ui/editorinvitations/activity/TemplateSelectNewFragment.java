/*
 * Shows a paged three-column grid of invitation template items and lets the user pick one to add.
 * createContentView reads the arguments once, builds the list and calls requestTemplates, which
 * asks for pages of 20 and passes each reply to showEntity. Position 0 is a header with a GridView
 * of the reply's "same" items, and later positions show the accumulated "other" items. The scroll
 * listener and both request callbacks share page, firstPage and the footer state. A pick from
 * either list posts addInstItem, and on success the new item goes back to the host activity, which
 * is then closed.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;
import com.belmeno.entity.invitition.InstItemsBean;
import com.belmeno.entity.invitition.TempItemsBean;
import com.belmeno.entity.invitition.TempItemsEntity;
import com.belmeno.ui.findbusinesses.recyclerloadmore.LoadingFooter;
import com.mjhttplibrary.base.MJBaseHttpResult;

import app.fragment.BaseFragment;
import app.invitation.api.InvitationRepository;
import app.ui.adapter.EndlessScrollListener;
import app.ui.adapter.HeaderFooterAdapter;
import app.callback.BitmapCallback;
import app.util.AppCache;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.LoadingManager;
import app.util.ScreenUtils;
import app.util.SmsCodeCountdown;
import app.adapter.JsonParser;
import app.net.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TemplateSelectNewFragment extends BaseFragment {
    public View rootView;
    /**
     * type, templateId and photoCount are request filters sent unchanged with every page request;
     * they are set from the arguments when the view is first created.
     */
    public String type = "";
    public String templateId = "";
    public String photoCount = "";

    public int page = 1;
    public boolean firstPage = true;
    public SelectAdapter adapter;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public LoadingFooter loadingFooter;
    /**
     * Server total from the last reply, compared with the loaded size to decide whether more pages
     * exist; it keeps its old value if the reply's count doesn't parse.
     */
    public int totalCount = 0;
    /**
     * sortAfter and instId are only forwarded in addInstItem requests.
     */
    public String sortAfter = "";
    public String instId = "";

    /**
     * Asks for the next page when the list scrolls near its end. The footer state acts as a lock:
     * it is Loading while a request is in flight and TheEnd once everything is loaded, so scroll
     * events in either state are ignored.
     */
    public EndlessScrollListener loadMoreListener = new EndlessScrollListener(2) {
        @Override
        public void onLoadMore(View viewHolder) {
            super.onLoadMore(viewHolder);
            if (loadingFooter.getState() == LoadingFooter.State.Loading ||
                    loadingFooter.getState() == LoadingFooter.State.TheEnd) {
                return;
            }
            loadingFooter.setState(LoadingFooter.State.Loading);
            // Clearing firstPage makes showEntity append this page instead of clearing the list,
            // and lets the error path roll page back.
            page++;
            firstPage = false;
            requestTemplates();
        }
    };



    /**
     * Handles a tap on a body cell by sending the item's id with instId and sortAfter; only a
     * successful reply closes the screen.
     */
    public OnTemplateSelectListener itemClickListener = new OnTemplateSelectListener() {
        @Override
        public void onItemSelected(TempItemsBean itemsBean) {

            Map<String, Object> params = new HashMap<>();
            params.put("inst_id", instId);
            params.put("template_item_id", itemsBean.getItem_id());
            params.put("sort_after", sortAfter);
            InvitationRepository.getInstance(getActivity()).addInstItem(params, new ApiCallback<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    TemplateSelectNewFragment.this.onAddSuccess(data);
                }

                @Override
                public void onError(String msg) {
                    // Reports the failure and keeps the screen open so another item can be picked.
                    SmsCodeCountdown.showToast(msg, 1);
                }
            });
        }
    };

    /**
     * Callback from the adapter's body cells to the fragment, whose implementation sends the add
     * request.
     */
    public interface OnTemplateSelectListener {
        void onItemSelected(TempItemsBean itemsBean);
    }

    public TemplateSelectNewFragment() {
    }

    /**
     * Bundles the five values under the keys createContentView reads back. A fragment created
     * without arguments keeps the empty-string defaults.
     */
    public static TemplateSelectNewFragment newInstance(String templateId, String photoCount, String type, String sortAfter, String instId) {
        Bundle args = new Bundle();
        args.putString("templateId", templateId);
        args.putString("type", type);
        args.putString("photoCount", photoCount);
        args.putString("sortAfter", sortAfter);
        args.putString("instId", instId);
        TemplateSelectNewFragment fragment = new TemplateSelectNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the view on the first call and reuses it on later calls; in both cases it starts a
     * fresh page-1 request.
     */
    @Override
    public View createContentView(LayoutInflater inflater) {

        if (rootView == null) {
            // Arguments are read only here, so changing them after the first view creation has no
            // effect.
            Bundle bundle = getArguments();
            if (bundle != null) {
                templateId = bundle.getString("templateId");
                type = bundle.getString("type");
                photoCount = bundle.getString("photoCount");
                sortAfter = bundle.getString("sortAfter");
                instId = bundle.getString("instId");
            }
            rootView = inflater.inflate(R.layout.invitation_template_style_select_new_layout, null);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rc_other_template);
            emptyView = (RelativeLayout) rootView.findViewById(R.id.emp_item_empty_view);
            initComponent();
        } else {
            // A reused view may still be attached to its previous container. That container is
            // emptied of all its children so the view can be returned and attached again.
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeAllViews();
            }
            // Reset so the reply replaces the list instead of being appended to what was loaded
            // before.
            page = 1;
            firstPage = true;
        }
        requestTemplates();
        return rootView;
    }

    /**
     * Wires adapter, scroll listener, footer and layout manager; this runs once for each newly
     * created root view.
     */
    private void initComponent() {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new SelectAdapter();
        adapter.setItemListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(loadMoreListener);
        // The footer is created and added only if none exists yet.
        if (loadingFooter == null) {
            loadingFooter = new LoadingFooter(getActivity());
            adapter.addFooterView(loadingFooter);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // The header row spans the whole width
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every other position takes one column, so body cells fill rows of three.
                if (position == 0)
                    return layoutManager.getSpanCount();
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Fetches the current page. page and firstPage are read at call time, so callers set them
     * before calling.
     */
    private void requestTemplates() {
        // dismissLoading is called from showEntity and from the error callback.
        LoadingManager.getInstance().showLoadingMessage(getActivity(), getString(R.string.tips_loadind));
        Map<String, Object> params = new HashMap<>(16);
        params.put("template_id", templateId);
        params.put("photo_count", photoCount);
        params.put("page", page);
        params.put("limit", 20);
        params.put("type", type);
        // The payload goes to showEntity, which shows the empty view when CommonUtils reports the
        // entity empty.
        InvitationRepository.getInstance(getActivity()).getTempItemsCopy(params, new ApiCallback<MJBaseHttpResult<TempItemsEntity>>() {
            @Override
            public void onSuccess(MJBaseHttpResult<TempItemsEntity> data, String msg) {
                TempItemsEntity entity = data.getData();
                showEntity(entity);
            }

            @Override
            public void onError(String msg) {
                LoadingManager.getInstance().dismissLoading();
                // A failed later page is rolled back so the next scroll asks for it again.
                // Example: onLoadMore moves page from 2 to 3, the call fails, page returns to 2,
                // and the next load retries 3. Page 1 is never decremented.
                if (!firstPage) {
                    page--;
                }
                // Returning the footer to Normal releases the lock in onLoadMore; if it stayed
                // Loading, scrolling would never request again.
                loadingFooter.setState(LoadingFooter.State.Normal);
            }
        });
    }


    /**
     * Applies one page reply: it shows the list or the empty view, stores the header items,
     * replaces or appends body items and sets the footer. Any exception is printed and swallowed,
     * leaving the screen in whatever state it had reached.
     */
    private void showEntity(TempItemsEntity entity) {
        try {
            LoadingManager.getInstance().dismissLoading();
            // A total of "0" shows the empty view even if other fields hold data. A null count
            // passes this check, and the parse below then throws and is caught.
            if (CommonUtils.isObjectNotEmpty(entity) && !"0".equals(entity.getTotal_count())) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Header items are replaced only when the reply has some, so a later page without
                // them keeps the earlier list.
                if (CommonUtils.isObjectNotEmpty(entity.getSames())) {
                    adapter.setSameTemplates(entity.getSames());
                }
                try {
                    totalCount = Integer.parseInt(entity.getTotal_count());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Only the first page clears the list, and later pages append. The clearing
                // happens when the reply arrives, so old items stay visible while page 1 loads.
                if (firstPage && adapter != null) {
                    adapter.clearData();
                }
                if (CommonUtils.isObjectNotEmpty(entity.getOthers())) {
                    adapter.addAll(entity.getOthers());
                }
                // Example: with totalCount 45, pages of 20 bring the size to 20, 40 and 45, and
                // only after the third reply is the footer set to TheEnd, which stops further
                // loads. A count that never parsed leaves totalCount at 0, which marks the end at
                // once.
                if (adapter.getData().size() >= totalCount) {
                    loadingFooter.setState(LoadingFooter.State.TheEnd, false);
                } else {
                    loadingFooter.setState(LoadingFooter.State.Normal);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void releaseResources() {
    }

    /**
     * Shows a success toast, then returns the added item to the host activity with result code 1
     * and finishes it. If the reply can't be parsed, the error is printed and the result carries a
     * null instItemsBean.
     */
    private void onAddSuccess(String jsonData) {
        SmsCodeCountdown.showToast("添加成功", 1);
        InstItemsBean instItemsBean = null;
        try {
            // The reply's data object must exist, or this throws and is caught. inst_item's value
            // is read as a string and parsed again into InstItemsBean, and optString does not
            // throw when that key is absent.
            JSONObject object = new JSONObject(jsonData).getJSONObject("data");
            String instItem = object.optString("inst_item");
            instItemsBean = JsonParser.getInstance().fromJson(instItem, InstItemsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("isChange", true);
        intent.putExtra("isAdd", true);
        intent.putExtra("isVideo", false);
        intent.putExtra("instItemsBean", instItemsBean);
        // A detached fragment has no activity, so in that case the result is dropped.
        if (getActivity() != null) {
            getActivity().setResult(1, intent);
            getActivity().finish();
        }
    }

    /**
     * Adapter for the main list: position 0 is the header, and position p from 1 up shows
     * getData().get(p - 1). HeaderFooterAdapter holds the paged data, while sameTemplates is kept
     * separately and only feeds the header's GridView.
     */
    public class SelectAdapter extends HeaderFooterAdapter<TempItemsBean> {
        /**
         * Number of header positions. isHeaderPosition and getItemCount use it, and the body
         * code's fixed offset of 1 matches a value of 1.
         */
        public int headCount = 1;
        public final int headType = 1;
        public final int bodyType = 2;
        /**
         * otherTemplates is overwritten from getData() on every bind, so it only mirrors the
         * adapter's data.
         */
        public List<TempItemsBean> sameTemplates = new ArrayList<>();
        public List<TempItemsBean> otherTemplates = new ArrayList<>();
        public OnTemplateSelectListener itemListener;


        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View bodyView = LayoutInflater.from(getActivity()).inflate(R.layout.invitation_template_style_select_item, parent, false);
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.template_select_head_item, parent, false);
            if (viewType == headType) {
                return new HeadView(headView);
            } else if (viewType == bodyType) {
                return new BodyView(bodyView);
            }
            return null;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            otherTemplates = getData();
            if (holder instanceof HeadView) {
                HeadView headView = (HeadView) holder;
                // With no header items, the same section and its top line are hidden, and only the
                // top line of the other section shows.
                if (!CommonUtils.isObjectNotEmpty(sameTemplates) || sameTemplates.size() <= 0) {
                    headView.otherTopLine.setVisibility(View.VISIBLE);
                    headView.sameTemplateLayout.setVisibility(View.GONE);
                    headView.gvSameTemplate.setVisibility(View.GONE);
                    headView.sameTopLine.setVisibility(View.GONE);
                } else {
                    headView.sameTemplateLayout.setVisibility(View.VISIBLE);
                    // The other section's layout and its top line show only once body items exist,
                    // so a reply that has only header items shows no empty section.
                    if (!CommonUtils.isObjectNotEmpty(otherTemplates) || otherTemplates.size() <= 0) {
                        headView.otherTopLine.setVisibility(View.GONE);
                        headView.otherTemplateLayout.setVisibility(View.GONE);
                    } else {
                        headView.otherTopLine.setVisibility(View.VISIBLE);
                        headView.otherTemplateLayout.setVisibility(View.VISIBLE);
                    }
                    // A new GridView adapter is made on each header bind and reads sameTemplates
                    // directly, so it shows the latest list.
                    SameTemplateAdapter sameTemplateAdapter = new SameTemplateAdapter();
                    headView.gvSameTemplate.setAdapter(sameTemplateAdapter);
                    headView.gvSameTemplate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            // Checks for an empty list or a null entry, then sends the same add
                            // request that body cells send through itemClickListener.
                            if (CommonUtils.isObjectNotEmpty(sameTemplates) && sameTemplates.get(position) != null) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("inst_id", instId);
                                params.put("template_item_id", sameTemplates.get(position).getItem_id());
                                params.put("sort_after", sortAfter);
                                InvitationRepository.getInstance(getActivity()).addInstItem(params, new ApiCallback<String>() {
                                    @Override
                                    public void onSuccess(String data, String msg) {
                                        TemplateSelectNewFragment.this.onAddSuccess(data);
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        SmsCodeCountdown.showToast(msg, 1);
                                    }
                                });
                            }
                        }
                    });
                }
            } else if (holder instanceof BodyView) {
                final BodyView bodyView = (BodyView) holder;
                // Body position p maps to data index p - 1, and a position past the loaded data is
                // left unbound. Example: with 20 items, positions 1 to 20 bind indexes 0 to 19.
                if (otherTemplates.size() <= position - 1) {
                    return;
                }
                // Three cells share the screen width less 50dp and keep a 750:1334 shape. Example:
                // 1080 px at 3x density gives 1080 - 150 = 930, so width is 310 and height is 310
                // * 1334 / 750 = 551 after integer division.
                int leftW = AppCache.getScreenWidth() - AppUtils.dpToPx(getActivity(), 50.0F);
                int imageW = leftW / 3;
                int imageH = imageW * 1334 / 750;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bodyView.image.getLayoutParams();
                params.height = imageH;
                params.width = imageW;
                if (position == sameTemplates.size() - 1) {
                    params.bottomMargin = ScreenUtils.dpToPx(getActivity(), 10.0F);
                } else {
                    params.bottomMargin = 0;
                }
                bodyView.image.setLayoutParams(params);
                bodyView.image.setScaleType(ImageView.ScaleType.FIT_XY);
                // The placeholder goes in first so a recycled cell doesn't keep the previous
                // item's picture while the new one loads.
                bodyView.image.setImageResource(R.drawable.holder_mj_normal);
                if (otherTemplates.size() > position - 1) {
                    String dataImage = otherTemplates.get(position - 1).getPhoto();
                    if (CommonUtils.isNotBlank(dataImage)) {
                        ImageLoader.getInstance().loadPlaceholderListener(getActivity(), dataImage, bodyView.image, R.drawable.holder_mj_normal);
                    } else {
                        bodyView.image.setScaleType(ImageView.ScaleType.FIT_XY);
                        bodyView.image.setImageResource(R.drawable.holder_mj_normal);
                    }
                }
                // The click reads the item from the current data at tap time, using the position
                // captured in this bind.
                bodyView.image.setOnClickListener(view -> {
                    itemListener.onItemSelected(getData().get(position - 1));
                });
            }
        }

        /**
         * With headCount 1, position 0 gets headType and every other position gets bodyType.
         */
        @Override
        public int getBasicItemType(int position) {
            if (isHeaderPosition(position))
                return headType;
            else
                return bodyType;
        }

        /**
         * A headCount of 0 means no header; otherwise the first headCount positions are headers.
         */
        private boolean isHeaderPosition(int position) {
            return headCount != 0 && position < headCount;
        }

        /**
         * Returns the data count. getItemCount adds it to headCount, so 20 items give 21
         * positions.
         */
        private int getDataCount() {
            return getData().size();
        }

        @Override
        public int getItemCount() {
            return headCount + getDataCount();
        }

        /**
         * Holder for one body cell; ButterKnife fills image by its id in the constructor.
         */
        public class BodyView extends RecyclerView.ViewHolder {
            @BindView(R.id.invitation_temp_image)
            public ImageView image;

            public BodyView(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Holder for the single header row: the two section layouts, the header grid and the top
         * line of each section.
         */
        public class HeadView extends RecyclerView.ViewHolder {
            @BindView(R.id.same_template)
            public LinearLayout sameTemplateLayout;
            @BindView(R.id.gv_same_template)
            public GridView gvSameTemplate;
            @BindView(R.id.other_template)
            public LinearLayout otherTemplateLayout;
            @BindView(R.id.other_top_line)
            public LinearLayout otherTopLine;
            @BindView(R.id.same_top_line)
            public LinearLayout sameTopLine;

            public HeadView(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Replaces the header list reference, and the header shows the new list the next time it
         * is bound.
         */
        public void setSameTemplates(List<TempItemsBean> sameList) {
            sameTemplates = sameList;
        }

        public void setItemListener(OnTemplateSelectListener itemListener) {
            this.itemListener = itemListener;
        }

        /**
         * BaseAdapter for the header's GridView. Count and items come straight from sameTemplates
         * as it is at each call.
         */
        public class SameTemplateAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return sameTemplates.size();
            }

            @Override
            public Object getItem(int position) {
                return sameTemplates.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View v, ViewGroup parent) {
                ImageHolder imageHolder;
                // A recycled cell is reused through the holder kept in its tag, so findViewById
                // runs only when a cell is first inflated.
                if (v == null) {
                    v = LayoutInflater.from(getContext()).inflate(R.layout.invitation_template_style_select_item, null);
                    imageHolder = new ImageHolder(v);
                    imageHolder.image = (ImageView) v.findViewById(R.id.invitation_temp_image);
                    v.setTag(imageHolder);
                } else {
                    imageHolder = (ImageHolder) v.getTag();
                }
                // Same sizing as the body cells, so header and body thumbnails match.
                int leftW = AppCache.getScreenWidth() - AppUtils.dpToPx(getActivity(), 50.0F);
                int imageW = leftW / 3;
                int imageH = imageW * 1334 / 750;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageHolder.image.getLayoutParams();
                params.height = imageH;
                params.width = imageW;
                if (position == sameTemplates.size() - 1) {
                    params.bottomMargin = ScreenUtils.dpToPx(getActivity(), 10.0F);
                } else {
                    params.bottomMargin = 0;
                }
                imageHolder.image.setLayoutParams(params);
                TempItemsBean tempItemsBean = sameTemplates.get(position);
                // With no photo the placeholder drawable is shown; otherwise the bitmap loads and
                // is set when the callback arrives.
                if (CommonUtils.isNullOrEmpty(tempItemsBean.getPhoto())) {
                    ImageLoader.getInstance().loadResourceGif(getActivity(), R.drawable.holder_mj_normal, imageHolder.image);
                } else {
                    ImageLoader.getInstance().loadBitmapNoAnimation(getActivity(), tempItemsBean.getPhoto(), new BitmapCallback() {
                        @Override
                        public void callback(Bitmap bitmapSrc) {
                            imageHolder.image.setImageBitmap(bitmapSrc);
                        }
                    });
                }

                return v;
            }

            /**
             * Serves only as a tag container for the cell's image and is never handed to a
             * RecyclerView.
             */
            public class ImageHolder extends RecyclerView.ViewHolder {
                public ImageView image;

                public ImageHolder(View itemView) {
                    super(itemView);
                }
            }
        }
    }

}
