/*
 * Lets the user reorder an invitation's items in a three-column grid by long-press dragging,
 * delete items after a confirmation, and save the new order. The starting order is stored as a
 * JSON array of item ids. When the user taps Complete, presses back or taps the title-bar back,
 * the current order is serialized the same way and compared as a string, and only a different
 * string sends the update request. The first and last grid positions stay fixed: a long press on
 * them starts no drag, and onMove refuses them as targets. A successful save returns the changed
 * flag to the caller and closes the screen, while a failed save keeps the screen open.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeno.R;
import com.belmeno.entity.invitition.InstItemsBean;
import com.belmeno.ui.BaseActivity;
import com.belmeno.ui.editorinvitations.adapter.DragRecycleAdapter;
import com.belmeno.widget.CommonTitleView;
import com.belmeno.widget.WhiteNormaleActionDialog;

import app.editor.ReplaceRequest;

import app.adapter.JsonParser;
import app.invitation.api.InvitationRepository;
import app.invitation.listener.LongPressTouchListener;
import app.invitation.listener.TouchActionListener;
import app.net.ApiCallback;
import app.util.AppCache;
import app.util.CommonUtils;
import app.util.LoadingManager;
import app.util.SmsCodeCountdown;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InvitationInstItemChangeActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    public CommonTitleView titlebar;
    @BindView(R.id.vScroll)
    public RecyclerView vScroll;

    public DragRecycleAdapter adapter;
    public ItemTouchHelper itemTouchHelper;

    /**
     * Read from the extras in initView and sent as inst_id with every save request.
     */
    public String instId;

    /**
     * The list received through the "inst_items" extra; its id order becomes initialData, and it
     * is handed to the adapter.
     */
    public List<InstItemsBean> instItems;

    /**
     * Set to true only in the success callback of saveItemOrder, and returned to the caller under
     * "isChange".
     */
    public boolean changed = false;

    /**
     * Both hold serializeItemIds output and are compared as strings. Any net move or deletion
     * changes currentData, but dragging an item away and back leaves it equal to initialData.
     */
    public String initialData = "";
    public String currentData = "";


    @Override
    public int initLayout() {
        return R.layout.invitation_inst_item_change_order;
    }

    @Override
    public void initView() {
        Bundle b = getIntent().getExtras();
        instId = b.getString("instId");

        titlebar.setRightVisibility(View.GONE);
        titlebar.setTitle("请帖调序");
        // The title-bar back goes through the same confirmExit path as the hardware back key.
        titlebar.setLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }


    @Override
    public void initData() {

        if (getIntent() != null && getIntent().getExtras() != null) {

            instItems = (List<InstItemsBean>) getIntent().getSerializableExtra("inst_items");

        }

        // 记录初始顺序，用于判断是否有改动
        initialData = serializeItemIds(instItems);

        // Three columns means items can move sideways as well as vertically, which is why
        // getMovementFlags allows all four directions for a grid.
        vScroll.setLayoutManager(new GridLayoutManager(this, 3));

        adapter = new DragRecycleAdapter(this);
        adapter.setItems(instItems);
        adapter.setTemplateListener(new TouchActionListener() {
            @Override
            public void onSelect(String templateId) {
                // On success the raw response goes to applyTemplateItem; errors are ignored and
                // nothing is shown.
                InvitationRepository.getInstance(InvitationInstItemChangeActivity.this).getTempItemDetail(templateId, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        applyTemplateItem(result);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
            }

            @Override
            public void onDrag(ReplaceRequest request, float x, float y, boolean updateTemplate) {

            }
        });
        vScroll.setAdapter(adapter);
        // Dragging starts only here, because isLongPressDragEnabled returns false. itemTouchHelper
        // is assigned later in initData, before any touch can reach this listener.
        vScroll.addOnItemTouchListener(new LongPressTouchListener(vScroll) {
            @Override
            public void onItemLongPress(RecyclerView.ViewHolder vh) {
                // Invitation Head & Tail cannot move
                if (vh.getLayoutPosition() == 0 || vh.getLayoutPosition() == adapter.getItems().size() - 1) {
                    return;
                }
                itemTouchHelper.startDrag(vh);
                Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                if (vib != null) {
                    // A 70 ms vibration confirms that the drag has started.
                    vib.vibrate(70);
                }
            }
        });
        adapter.setDeleteListener(new DragRecycleAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View v, final int position) {
                new WhiteNormaleActionDialog(InvitationInstItemChangeActivity.this)
                        .builder()
                        .setTitle("提示")
                        .setContent("确定删除吗？")
                        .setNegativeButton("取消",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                        .setPositiveButton("删除",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // position is the one captured when delete was tapped.
                                        // Removing from the adapter's list changes the serialized
                                        // ids, so leaving afterwards counts as a change and
                                        // prompts a save.
                                        adapter.getItems().remove(position);
                                        adapter.notifyItemRemoved(position);
                                    }
                                }).show();

            }
        });
        itemTouchHelper = new ItemTouchHelper(
                new ItemTouchHelper.Callback() {
                    @Override
                    public boolean isLongPressDragEnabled() {
                        // 不自动长按拖拽
                        return false;
                    }

                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                            // swipeFlags is 0, so swiping is disabled and onSwiped is never
                            // reached.
                            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                            final int swipeFlags = 0;
                            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
                        } else {
                            // In any other layout manager, movement is vertical only.
                            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                            final int swipeFlags = 0;
                            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
                        }
                    }

                    @Override
                    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                        // Any non-idle state (here only dragging) enlarges the picked card to
                        // 1.1×; clearView runs on release and animates it back to 1×.
                        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                            DragRecycleAdapter.WeddingListVHolder vHolder = (DragRecycleAdapter.WeddingListVHolder) viewHolder;
                            enlargeScale(vHolder.getFlayout());
                        }
                        super.onSelectedChanged(viewHolder, actionState);
                    }

                    @Override
                    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        super.clearView(recyclerView, viewHolder);
                        DragRecycleAdapter.WeddingListVHolder vHolder = (DragRecycleAdapter.WeddingListVHolder) viewHolder;
                        restoreScale(vHolder.getFlayout());

                    }

                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcVH, RecyclerView.ViewHolder targetVH) {
                        int srcPosition = srcVH.getAdapterPosition();
                        int targetPosition = targetVH.getAdapterPosition();

                        // Rejecting the head and tail as targets keeps them in place; the source
                        // is already limited to inner cells by the long-press check.
                        if (targetPosition == 0 || targetPosition == adapter.getItems().size() - 1) {
                            return false;
                        }

                        // Adjacent swaps shift the items between the two positions. Moving 1 to 3
                        // swaps (1,2) then (2,3), so the dragged item ends at 3 and the items that
                        // were at 2 and 3 move up by one.
                        if (srcPosition < targetPosition) {
                            for (int i = srcPosition; i < targetPosition; i++) {
                                if (CommonUtils.isCollectionNotEmpty(adapter.getItems()))
                                    Collections.swap(adapter.getItems(), i, i + 1);
                            }
                        } else {
                            for (int i = srcPosition; i > targetPosition; i--) {
                                if (CommonUtils.isCollectionNotEmpty(adapter.getItems()))
                                    Collections.swap(adapter.getItems(), i, i - 1);
                            }
                        }
                        // A single moved notification matches the net effect of the swap chain;
                        // returning true tells ItemTouchHelper that the move took place.
                        adapter.notifyItemMoved(srcPosition, targetPosition);

                        return true;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    }

                });
        itemTouchHelper.attachToRecyclerView(vScroll);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键提示
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed. confirmExit decides whether to save or close the screen.
            confirmExit();

            // Consuming the key stops the default back handling from finishing the activity before
            // confirmExit decides.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.txtcomplete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtcomplete:
                // Complete does nothing before the list is set up.
                if (adapter == null || adapter.getItems() == null) {
                    return;
                }
                // An unchanged order closes without a request. Unlike the save path in
                // confirmExit, no loading message is shown before saving.
                currentData = serializeItemIds(adapter.getItems());

                if (!currentData.equals(initialData)) {
                    saveItemOrder(instId, currentData);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * On a changed order, a dialog asks whether to save. Cancel closes and drops the changes; save
     * shows a loading message, and the activity stays open until the request succeeds.
     */
    private void confirmExit() {
        if (adapter == null || adapter.getItems() == null) {
            finish();
            return;
        }
        currentData = serializeItemIds(adapter.getItems());
        if (!currentData.equals(initialData)) {
            new WhiteNormaleActionDialog(InvitationInstItemChangeActivity.this)
                    .builder()
                    .setTitle("提示")
                    .setContent("您有操作尚未完成，需要帮您保存吗？")
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .setPositiveButton("保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoadingManager.getInstance().showLoadingMessage(InvitationInstItemChangeActivity.this, getString(R.string.tips_loadind));
                            saveItemOrder(instId, currentData);
                        }
                    }).show();
        } else {
            finish();
        }
    }

    /**
     * Called only after a successful save. Callers receive result code 1 and read the "isChange"
     * extra.
     */
    private void finishWithResult() {
        LoadingManager.getInstance().dismissLoading();
        SmsCodeCountdown.showToast("修改成功", 1);
        Intent data = new Intent();
        data.putExtra("isChange", changed);
        setResult(1, data);
        finish();
    }


    /**
     * The order is sent as the JSON id string under "data". On error the loader is dismissed and a
     * toast is shown, but the screen stays open, so the user can try again.
     */
    private void saveItemOrder(String instId, String data) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("inst_id", instId);
        paramsMap.put("data", data);
        InvitationRepository.getInstance(this).updateItemOrder(paramsMap, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                changed = true;
                finishWithResult();
            }

            @Override
            public void onError(String error) {
                LoadingManager.getInstance().dismissLoading();
                SmsCodeCountdown.showToast("修改失败!", 1);
            }
        });
    }

    /**
     * An empty list gives "", otherwise a JSON array of ids in list order. Items with ids x, y, z
     * become a three-element array in that order, so any reordering produces a different string.
     */
    private String serializeItemIds(List<InstItemsBean> items) {
        if (items.size() == 0) {
            return "";
        }

        List itemIds = new ArrayList<>();
        for (InstItemsBean item : items) {
            itemIds.add(item.getId());
        }

        return JsonParser.getInstance().toJson(itemIds);
    }

    /**
     * Scales both axes from 1 to 1.1 together over 500 ms, slowing toward the end.
     */
    private AnimatorSet enlargeScale(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator
                .ofFloat(view, "scaleX", 1f, 1.1f);
        ObjectAnimator scaleY = ObjectAnimator
                .ofFloat(view, "scaleY", 1f, 1.1f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * The reverse of enlargeScale: 1.1 back to 1 with the same duration and interpolator.
     */
    private AnimatorSet restoreScale(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator
                .ofFloat(view, "scaleX", 1.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator
                .ofFloat(view, "scaleY", 1.1f, 1f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Expects a response shaped like data.template_item with an item_id field. It caches the
     * template_item JSON under that item_id and then redraws every cell. Empty input returns
     * early; any parse or lookup error is printed and ignored.
     */
    private void applyTemplateItem(String data) {
        try {
            if (CommonUtils.isNullOrEmpty(data)) {
                return;
            }
            JSONObject object = new JSONObject(data);
            object = object.getJSONObject("data").getJSONObject("template_item");
            AppCache.saveInvitationItemDetail(this, object.toString(), object.getString("item_id"));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
