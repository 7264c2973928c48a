/*
 * Shows a three-column grid of video templates for an invitation and adds the tapped one to it.
 * The factory packs template id, type, sort position, invitation id and a has-video flag into
 * arguments, which createContentView reads once before requesting the first page of template
 * items. A successful response fills the fragment's item list, which the nested adapter reads for
 * sizing, image loading and clicks; an empty or failed response switches to the empty layout. A
 * tap, unless a video already exists, posts the item to the invitation, hands the parsed item back
 * to the host activity and finishes it.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mjhttplibrary.base.MJBaseHttpResult;

import app.fragment.BaseFragment;
import app.invitation.api.InvitationRepository;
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

public class TemplateVideoFragment extends BaseFragment {
    /**
     * Request and click parameters; they start empty and are replaced from the arguments on the
     * first createContentView.
     */
    public String type = "";
    public String templateId = "";
    public String sortAfter = "";
    public String instId = "";
    public View rootView;
    public RecyclerView otherTemplates;
    public RelativeLayout emptyLayout;
    public LinearLayout videoTemplate, videoLine;
    /**
     * Copy of the response's others list; the adapter reads it by position, so applyEntity fills
     * it before creating and attaching the adapter.
     */
    public List<TempItemsBean> items;
    public VideoAdapter adapter;
    /**
     * When true, a tap only shows a toast and no add request is sent.
     */
    public boolean hasVideo = false;

    /**
     * Keys written here must match those read in createContentView; there hasVideo falls back to
     * false when absent.
     */
    public static TemplateVideoFragment newInstance(String templateId, String type, String sortAfter, String instId, boolean hasVideo) {
        Bundle args = new Bundle();
        args.putString("templateId", templateId);
        args.putString("type", type);
        args.putString("sortAfter", sortAfter);
        args.putString("instId", instId);
        args.putBoolean("hasVideo", hasVideo);
        TemplateVideoFragment fragment = new TemplateVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // The view is inflated and its children looked up only once; later calls reuse rootView
        // and keep the arguments read the first time.
        if (rootView == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                templateId = arguments.getString("templateId");
                type = arguments.getString("type");
                sortAfter = arguments.getString("sortAfter");
                instId = arguments.getString("instId");
                hasVideo = arguments.getBoolean("hasVideo", false);
            }
            rootView = inflater.inflate(R.layout.invitation_template_video_layout, null);
            otherTemplates = (RecyclerView) rootView.findViewById(R.id.rc_other_template);
            emptyLayout = rootView.findViewById(R.id.emptryLayout);
            videoTemplate = (LinearLayout) rootView.findViewById(R.id.video_template);
            videoLine = (LinearLayout) rootView.findViewById(R.id.video_line);
            otherTemplates.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        } else {
            // A reused rootView may still sit in its old parent, and a view cannot have two
            // parents; clearing all of that parent's children detaches it before it is returned.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeAllViews();
            }
        }
        // Runs on every call, including reuse, so the list is requested again each time the
        // content view is created.
        loadTemplates();
        return rootView;
    }

    /**
     * Requests page 1 with up to 20 items; the loading message shown here is dismissed in the
     * error path and at the start of applyEntity.
     */
    private void loadTemplates() {
        LoadingManager.getInstance().showLoadingMessage(getActivity(), getString(R.string.tips_loadind));
        Map<String, Object> map = new HashMap<>(16);
        map.put("template_id", templateId);
        map.put("photo_count", "");
        map.put("page", "1");
        map.put("limit", "20");
        map.put("type", type);
        InvitationRepository.getInstance(getActivity()).getTempItemsCopy(map, new ApiCallback<MJBaseHttpResult<TempItemsEntity>>() {
            @Override
            public void onSuccess(MJBaseHttpResult<TempItemsEntity> result, String path) {
                applyEntity(result.getData());
            }

            @Override
            public void onError(String message) {
                LoadingManager.getInstance().dismissLoading();
                // Failure hides all content, including the video line, and shows the empty layout.
                videoLine.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                otherTemplates.setVisibility(View.GONE);
                videoTemplate.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A non-empty entity shows the grid area even when its others list is empty; then no adapter
     * is built and any earlier items and adapter stay in place.
     */
    private void applyEntity(TempItemsEntity entity) {
        LoadingManager.getInstance().dismissLoading();
        if (CommonUtils.isObjectNotEmpty(entity)) {
            emptyLayout.setVisibility(View.GONE);
            otherTemplates.setVisibility(View.VISIBLE);
            videoTemplate.setVisibility(View.VISIBLE);
            if (CommonUtils.isCollectionNotEmpty(entity.getOthers())) {
                // A fresh list and adapter are built on each load, so a repeated load replaces the
                // grid rather than appending to it.
                items = new ArrayList();
                items.addAll(entity.getOthers());
                adapter = new VideoAdapter();
                adapter.setListener(itemClickListener);
                otherTemplates.setAdapter(adapter);
                // Three columns, matching the division by three used for cell width in
                // onBindViewHolder.
                GridLayoutManager gridLayoutManage = new GridLayoutManager(getActivity(), 3);
                otherTemplates.setLayoutManager(gridLayoutManage);
            }
        } else {
            // videoLine is only ever hidden; the success path leaves it as the layout set it.
            videoLine.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            otherTemplates.setVisibility(View.GONE);
            videoTemplate.setVisibility(View.GONE);
        }
    }

    @Override
    public void releaseResources() {
    }

    /**
     * 点击事件回调
     */
    public ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(TempItemsBean item) {
            // The toast says an invitation may hold only one video; returning here sends nothing.
            if (hasVideo) {
                SmsCodeCountdown.showToast("一个请帖只能添加一个视频哦", 1);
                return;
            }
            // Posts the template item id with the invitation id and the sortAfter argument;
            // success hands the raw response string to handleAddResult, failure shows the server
            // message.
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("inst_id", instId);
            param.put("template_item_id", item.getItem_id());
            param.put("sort_after", sortAfter);
            InvitationRepository.getInstance(getActivity()).addInstItem(param, new ApiCallback<String>() {
                @Override
                public void onSuccess(String result, String path) {
                    handleAddResult(result);
                }

                @Override
                public void onError(String message) {
                    SmsCodeCountdown.showToast(message, 1);
                }
            });
        }
    };


    /**
     * 点击事件回调接口
     */
    public interface ItemClickListener {
        void onItemClick(TempItemsBean item);
    }

    /**
     * 视频模板列表适配器
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.BodyView> {
        /**
         * Must be set before any cell is tapped, since the click handler calls it directly.
         */
        public ItemClickListener listener;

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public BodyView onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BodyView(LayoutInflater.from(getActivity()).inflate(R.layout.invitation_template_style_select_item, parent, false));
        }

        @Override
        public void onBindViewHolder(BodyView holder, final int position) {
            // Width is screen width minus 50 dp, split three ways, and height keeps a 1334 to 750
            // ratio; e.g. screen 1080 px with 50 dp as 150 px gives (1080-150)/3 = 310 and
            // 310*1334/750 = 551 in integer math.
            int width = (AppCache.getScreenWidth() - AppUtils.dpToPx(getActivity(), 50.0F)) / 3;
            int height = width * 1334 / 750;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            // Only the last cell gets a 10 dp bottom margin; others are reset to 0 because
            // recycled holders may still carry that margin from an earlier bind.
            if (position == items.size() - 1) {
                layoutParams.bottomMargin = ScreenUtils.dpToPx(getActivity(), 10.0F);
            } else {
                layoutParams.bottomMargin = 0;
            }
            holder.image.setLayoutParams(layoutParams);
            // 加载图片
            ImageLoader.getInstance().loadBitmapCallback(getActivity(), items.get(position).getPhoto(), new BitmapCallback() {
                @Override
                public void callback(Bitmap resource) {
                    holder.image.setImageBitmap(resource);
                }
            });
            // The click listener is replaced on each bind and reads items at the position captured
            // for that bind.
            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onItemClick(items.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            // items is non-null whenever this adapter exists, because applyEntity fills it before
            // creating the adapter.
            return items.size();
        }

        public class BodyView extends RecyclerView.ViewHolder {
            @BindView(R.id.invitation_temp_image)
            public ImageView image;

            public BodyView(View itemView) {
                super(itemView);
                // Fills image from the item layout; binding throws if that view is missing.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Called after a successful add; the success toast shows before the response is parsed.
     */
    private void handleAddResult(String result) {
        SmsCodeCountdown.showToast("添加成功", 1);
        InstItemsBean instItemsBean = null;
        // Reads data.inst_item as a JSON string and maps it to InstItemsBean; any parse failure is
        // only logged and leaves the bean null, yet the result is still delivered.
        try {
            JSONObject json = new JSONObject(result);
            JSONObject jsonObject = json.getJSONObject("data");
            String jsonString = jsonObject.optString("inst_item");
            instItemsBean = JsonParser.getInstance().fromJson(jsonString, InstItemsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The three true flags and the bean are the extras returned to the host; result code 1 is
        // passed as given.
        Intent data = new Intent();
        data.putExtra("isChange", true);
        data.putExtra("isAdd", true);
        data.putExtra("isVideo", true);
        data.putExtra("instItemsBean", instItemsBean);
        // getActivity is null once the fragment is detached, and then no result is set.
        if (getActivity() != null) {
            getActivity().setResult(1, data);
            getActivity().finish();
        }
    }
}
