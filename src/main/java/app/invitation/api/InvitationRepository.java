/*
 * Singleton that issues invitation and music requests. Each method builds a Call from
 * InvitationApi, records it in pendingCalls under a fixed tag, and enqueues it through CallWrapper
 * with a weak reference to the stored Context; results reach the supplied ApiCallback.
 * cancelRequests later cancels one tag or, with an empty tag, every recorded call and clears the
 * map. Most tags match the method name, but a few do not and must be used as written.
 */
package app.invitation.api;

import android.content.Context;

import com.belmeno.entity.invitition.IndexdataEntity;
import com.belmeno.entity.invitition.InvitationCreateEntity;
import com.belmeno.entity.invitition.InvitationItemEntity;
import com.belmeno.entity.invitition.InvitationMusicListEntity;
import com.belmeno.entity.invitition.TempItemsEntity;
import com.belmeno.entity.invitition.TempSelectEntity;
import com.belmeno.entity.weddingtools.WeddingReplayEntity;
import com.belmeno.entity.weddingtools.WeddingWishEntity;
import com.mjhttplibrary.base.MJBaseHttpResult;

import app.util.CommonUtils;
import app.net.ApiClient;
import app.net.ApiCallback;
import app.net.CallWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Repository for Invitation module requests.
 */
public class InvitationRepository {

    /**
     * Created lazily by getInstance and kept in a static field, so one Context reference and one
     * pendingCalls map serve every caller.
     */
    public static InvitationRepository instance;

    /**
     * Held weakly so the singleton does not keep an activity alive; CallWrapper receives this same
     * reference for every request.
     */
    public WeakReference<Context> contextRef;
    public InvitationApi api;
    /**
     * Maps each tag to the most recent Call of that kind; entries are removed only by
     * cancelRequests with an empty tag, so finished calls stay in the map until then.
     */
    public Map<String, Call> pendingCalls;

    public InvitationRepository(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.api = ApiClient.getInstance().create(InvitationApi.class);
        this.pendingCalls = new HashMap<>();
    }

    /**
     * Only the first caller's context is stored; contexts passed on later calls are ignored.
     */
    public static InvitationRepository getInstance(Context context) {
        if (instance == null) {
            instance = new InvitationRepository(context);
        }
        return instance;
    }

    public void getTemplates(String tagId, int page, int limit, ApiCallback<MJBaseHttpResult<TempSelectEntity>> callback) {
        Call<MJBaseHttpResult<TempSelectEntity>> call = api.getTemplates(tagId, page, limit);
        // Putting under an existing key replaces the earlier Call, so if two template pages load
        // at once only the second can be cancelled by tag, and the first still completes.
        pendingCalls.put("getTemplates", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void getInvitationIndexData(int page, int limit, ApiCallback<MJBaseHttpResult<IndexdataEntity>> callback) {
        Call<MJBaseHttpResult<IndexdataEntity>> call = api.getIndexData(page, limit);
        pendingCalls.put("getInvitationIndexData", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void getInstAttendedList(int page, int limit, ApiCallback<MJBaseHttpResult<WeddingReplayEntity>> callback) {
        Call<MJBaseHttpResult<WeddingReplayEntity>> call = api.getAttendedList(page, limit);
        pendingCalls.put("getInstAttendedList", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void getInstDanmuList(int page, int limit, ApiCallback<MJBaseHttpResult<WeddingWishEntity>> callback) {
        Call<MJBaseHttpResult<WeddingWishEntity>> call = api.getDanmus(page, limit);
        pendingCalls.put("getInstDanmuList", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void getInvitationItem(String instId, ApiCallback<MJBaseHttpResult<InvitationItemEntity>> callback) {
        Call<MJBaseHttpResult<InvitationItemEntity>> call = api.getInstItem(instId);
        pendingCalls.put("getInvitationItem", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void saveWeddingInfo(Map<String, Object> params, ApiCallback<MJBaseHttpResult<InvitationCreateEntity>> callback) {
        Call<MJBaseHttpResult<InvitationCreateEntity>> call = api.createInvitation(params);
        pendingCalls.put("saveWeddingInfo", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void getTempItemsCopy(Map<String, Object> params, ApiCallback<MJBaseHttpResult<TempItemsEntity>> callback) {
        Call<MJBaseHttpResult<TempItemsEntity>> call = api.getTempItems(params);
        // Tag is getGettempitemsCopy, not the method name; cancelRequests needs this exact string.
        pendingCalls.put("getGettempitemsCopy", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void getTempItems(Map<String, Object> params, ApiCallback<String> callback) {
        Call<String> call = api.getTempItemsString(params);
        // Tag getGettempitems differs from the Copy variant's, so the two can be cancelled
        // separately.
        pendingCalls.put("getGettempitems", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void addInstItem(Map<String, Object> params, ApiCallback<String> callback) {
        Call<String> call = api.addInstItem(params);
        pendingCalls.put("addInstItem", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void getTempItemDetail(String templateItemId, ApiCallback<String> callback) {
        Call<String> call = api.getTempItemDetail(templateItemId);
        pendingCalls.put("getTempItemDetail", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void updateItemOrder(Map<String, Object> params, ApiCallback<String> callback) {
        Call<String> call = api.updateItemOrder(params);
        pendingCalls.put("updateItemOrder", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void getMusicList(int page, int limit, ApiCallback<MJBaseHttpResult<InvitationMusicListEntity>> callback) {
        Call<MJBaseHttpResult<InvitationMusicListEntity>> call = api.getMusics(page, limit);
        pendingCalls.put("getMusicList", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void uploadMusic(Map<String, Object> params, ApiCallback<String> callback) {
        Call<String> call = api.uploadMusic(params);
        pendingCalls.put("uploadMusic", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void deleteMusic(String musicId, ApiCallback<MJBaseHttpResult<String>> callback) {
        Call<MJBaseHttpResult<String>> call = api.deleteMusic(musicId);
        pendingCalls.put("deleteMusic", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void updateMusic(String instId, String musicId, String musicFrom, ApiCallback<MJBaseHttpResult<String>> callback) {
        Call<MJBaseHttpResult<String>> call = api.updateMusic(instId, musicId, musicFrom);
        pendingCalls.put("updateMusic", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void saveMusic(String instId, String musicId, String musicFrom, ApiCallback<MJBaseHttpResult<String>> callback) {
        // Delegates to updateMusic, so this call is tracked under the updateMusic tag.
        updateMusic(instId, musicId, musicFrom, callback);
    }

    public void updateInstShareInfo(Map<String, Object> params, ApiCallback<MJBaseHttpResult<String>> callback) {
        Call<MJBaseHttpResult<String>> call = api.updateInstShareInfo(params);
        pendingCalls.put("updateInstShareInfo", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void deleteInvitation(String insId, ApiCallback<String> callback) {
        Call<String> call = api.deleteInst(insId);
        // Tagged getDeleteinst, not deleteInvitation.
        pendingCalls.put("getDeleteinst", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    /**
     * A null or empty tag, as judged by CommonUtils.isNullOrEmpty, cancels every stored call;
     * otherwise only the entry whose key equals the tag. Example: cancelRequests("getMusicList")
     * cancels the latest music list call but leaves it in the map, while cancelRequests("")
     * cancels all and empties the map.
     */
    public void cancelRequests(String tag) {
        if (pendingCalls == null) {
            return;
        }
        for (Map.Entry<String, Call> entry : pendingCalls.entrySet()) {
            if (entry.getValue() == null || !(entry.getValue() instanceof Call)) {
                continue;
            }
            if (CommonUtils.isNullOrEmpty(tag) || entry.getKey().equals(tag)) {
                entry.getValue().cancel();
            }
        }
        // Clearing happens only in the cancel-all case, after the loop, so the map is not changed
        // while it is being iterated.
        if (CommonUtils.isNullOrEmpty(tag)) {
            pendingCalls.clear();
        }
    }
}
