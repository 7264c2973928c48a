/*
 * Builds a full-screen preview page for the one media item stored in the arguments. Non-GIF images
 * go into a SubsamplingScaleImageView, which supports zoom and pan. GIFs and videos go into a
 * plain ImageView filled by the configured image engine, and videos also get a centred play button
 * that hands the item to another app. Taps on the picture reach the host through Callback, and
 * resetView lets the host undo zooming on a page.
 */
package com.ralrafen.internal.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ralrafen.internal.entity.Item;
import com.ralrafen.internal.entity.SelectionSpec;

/**
 * 预览一个媒体：图片可缩放，GIF 与视频显示画面，视频另有播放按钮。点画面时通知 {@link Callback}。
 */
public class MediaPreviewFragment extends Fragment {

    private static final String ARGS_ITEM = "args_item";

    private Callback callback;
    /**
     * Set only on the non-GIF image path, so it stays null for GIFs and videos.
     */
    private SubsamplingScaleImageView scaleImageView;

    public static MediaPreviewFragment newInstance(Item item) {
        MediaPreviewFragment fragment = new MediaPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_ITEM, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so a late tap cannot reach a host that is gone; the click listener
        // checks for null.
        callback = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final Item item = requireArguments().getParcelable(ARGS_ITEM);
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        View.OnClickListener mediaClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is optional: without a Callback, a tap does nothing.
                if (callback != null) {
                    callback.onMediaClick();
                }
            }
        };
        if (item.isImage() && !item.isGif()) {
            scaleImageView = new SubsamplingScaleImageView(context);
            scaleImageView.setImage(ImageSource.uri(item.getContentUri()));
            scaleImageView.setOnClickListener(mediaClick);
            root.addView(scaleImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Returning here keeps the ImageView and play button below off the image path.
            return root;
        }
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(mediaClick);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // The screen size in pixels is passed as the target size for the image engine.
        SelectionSpec.getInstance().imageEngine.loadImage(context, width, height, imageView, item.getContentUri());
        if (item.isVideo()) {
            ImageView play = new ImageView(context);
            play.setImageResource(android.R.drawable.ic_media_play);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(item.getContentUri(), "video/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // If no installed app can handle the intent, the user sees a short message
                        // instead of the app crashing.
                        Toast.makeText(requireContext(), "没有可以播放视频的应用", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            root.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return root;
    }

    /**
     * 离开这一页时把缩放还原。
     */
    public void resetView() {
        if (scaleImageView != null) {
            // Does nothing for GIFs and videos, which have no zoomable view.
            scaleImageView.resetScaleAndCenter();
        }
    }

    public interface Callback {

        void onMediaClick();
    }
}
