/*
 * Plays a chosen video and lets the user lay a frame image, stickers, gallery images and styled
 * text over it, then runs an FFmpeg command that writes a new video file. onCreate loads the
 * FFmpeg binary, wires every view and listener in bindView, and loads an interstitial ad, in that
 * order. The list adapters call back through the five capitalised interface methods, which hand
 * off to private handlers that update the overlay views and the shared fields. On Done, the
 * sticker layer is flattened into a bitmap and the static paths are set before the command is
 * built. After a successful encode the file is media-scanned, and VideoPreview opens either
 * directly or when the ad is closed.
 */
package com.torrevia.videopename.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torrevia.videoparnamelikhe.R;
import com.torrevia.videopename.adapter.FontStyleAdapter;
import com.torrevia.videopename.adapter.FrameAdapter;
import com.torrevia.videopename.adapter.PickColorAdapter;
import com.torrevia.videopename.adapter.StickerListAdapter;
import com.torrevia.videopename.adapter.StickerThumbAdapter;
import com.torrevia.videopename.color.ColorDataSet;
import com.torrevia.videopename.libffmpeg.ExecuteBinaryResponseHandler;
import com.torrevia.videopename.libffmpeg.FFmpeg;
import com.torrevia.videopename.libffmpeg.LoadBinaryResponseHandler;
import com.torrevia.videopename.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.torrevia.videopename.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.torrevia.videopename.util.BitmapUtil;
import com.torrevia.videopename.util.Constants;
import com.torrevia.videopename.util.DataBinder;
import com.torrevia.videopename.util.FFmpegCmdUtil;
import com.torrevia.videopename.util.FileUtil;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EditVideoActivity extends BaseActivity implements FrameAdapter.FrameCallback, FontStyleAdapter.FontCallback, StickerThumbAdapter.StickerCallback, StickerListAdapter.StickerMenuCallback, PickColorAdapter.ColorCallback {
    /**
     * Public static, so these outlive this instance. Each holds an overlay already scaled to
     * widthVideo × heightVideo. bitmapBorder is null when no frame is chosen.
     */
    public static Bitmap bitmapBorder, bitmapSticker;
    /**
     * videoInput comes from the launching intent. videoOutput is set only when Done is pressed,
     * and the success handler checks it.
     */
    public static String videoInput, videoOutput;
    ImageView ivPlay;
    ProgressDialog progressDialog;
    File mFileTemp;
    FFmpeg ffmpeg;
    /**
     * Passed to execFFmpegBinary as the command key, so the failure handler shows its toast only
     * for this command.
     */
    int keyCmdAddFrameVideo = 2;
    Activity activity = this;
    /**
     * The pixel size of a frame read from the video in bindView. Both stay 0 if reading the frame
     * fails.
     */
    int widthVideo, heightVideo;
    ImageView vFrame;
    RecyclerView RvFrameEffect;
    VideoView videoView;
    LinearLayout layFontType, layColor, layTextDone;
    /**
     * Playback position in milliseconds, saved on pause and used to seek on resume.
     */
    int stopPosition;
    FloatingActionsMenu floatingActionsMenu;
    RelativeLayout layStickerTab, layTextTab, relColor;
    StickerView stickerView;
    /**
     * Bitmaps of the sticker category shown now. Indexes match the positions StickerThumbAdapter
     * reports to stickerClick.
     */
    ArrayList<Bitmap> arrayList = new ArrayList<>();
    RecyclerView RvStickerMenu, RvSticker, RvFont, RvColor;
    StickerListAdapter stickerListAdapter;
    StickerThumbAdapter stickerThumbAdapter;
    /**
     * textSticker is the sticker being built by the text Done button. textStickerEdit is the text
     * sticker the user double-tapped.
     */
    TextSticker textSticker, textStickerEdit;
    EditText editText;
    FontStyleAdapter fontStyleAdapter;
    PickColorAdapter colorfulAdapter;
    private InterstitialAd interstitial;
    /**
     * One params object, given to both vFrame and stickerView by setImageSize.
     */
    RelativeLayout.LayoutParams layoutParams;

    /**
     * Set to 1 when Done is pressed, so onResume no longer restarts playback while or after the
     * video is encoded.
     */
    int saveVideo = 0;
    /**
     * Text editor mode: 0 builds a new TextSticker, 1 rewrites textStickerEdit in place.
     */
    int textValue = 0;
    /**
     * 0 means no colour was picked, and text is then drawn black.
     */
    int colorText = 0;
    /**
     * null means no font was picked, and the sticker keeps its current or default typeface.
     */
    Typeface typefaceText = null;

    /**
     * Must run after setContentView, since every view is looked up here. Some click listeners
     * below use fields such as layStickerTab, editText and relColor that are assigned further
     * down. That works because those listeners run only on later clicks, after this method has
     * returned.
     */
    private void bindView() {
        videoInput = getIntent().getStringExtra(Constants.videoPath);
        //add option menu
        floatingActionsMenu = findViewById(R.id.floatingMenu);
        ivPlay = findViewById(R.id.ic_play);
        //video Image initialization
        vFrame = findViewById(R.id.mIvFrame);
        RvFrameEffect = findViewById(R.id.recyclerFrameEffect);
        videoView = findViewById(R.id.videoView);
        {
            // Playback starts at once, so the play icon is hidden from the start.
            videoView.setVideoPath(videoInput);
            videoView.start();
            ivPlay.setVisibility(View.GONE);
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // By completion the VideoView has been laid out, so its size is known for
                    // setImageSize.
                    setImageSize();
                    ivPlay.setVisibility(View.VISIBLE);
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false lets MediaPlayer go on to call the completion listener
                    // above.
                    videoView.resume();
                    return false;
                }
            });
        }
        RvFrameEffect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RvFrameEffect.setAdapter(new FrameAdapter(this, DataBinder.borderArrayList(this)));
        RvFrameEffect.setItemAnimator(new DefaultItemAnimator());
        // Not cancelable, so the user cannot dismiss it while FFmpeg runs. execFFmpegBinary shows
        // and dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(null);
        // The gallery image is copied here before cropping: external storage when mounted,
        // otherwise the app's private files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), Constants.TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), Constants.TEMP_PHOTO_FILE_NAME);
        }
        // Reads one frame to learn the video's pixel size. For example, a 1280×720 video gives
        // widthVideo 1280 and heightVideo 720, and both overlays are later scaled to that. On any
        // failure the exception is printed and the sizes stay 0.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoInput);
            Bitmap bitmap = retriever.getFrameAtTime();
            widthVideo = bitmap.getWidth();
            heightVideo = bitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // release runs in finally, so the retriever is freed even if reading the frame
                // threw.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Every touch on the video goes to the gesture detector. Returning true consumes the
        // event, so the detector sees the whole gesture. A confirmed single tap toggles play and
        // pause.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new SingleTapListener());
            @Override
            public boolean onTouch(View v, @NonNull MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Pauses playback, then captures the sticker layer through its drawing cache. The layer is
        // locked during the capture and unlocked afterwards.
        findViewById(R.id.layDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVideo = 1;
                if (videoView.isPlaying()) {
                    videoView.pause();
                    ivPlay.setVisibility(View.VISIBLE);
                }
                stickerView.setLocked(true);
                stickerView.buildDrawingCache();
                Bitmap bitmap = stickerView.getDrawingCache();
                stickerView.setDrawingCacheEnabled(false);
                stickerView.setLocked(false);
                // The capture has the on-screen size, so it is scaled to the video's pixel size.
                // The current time in milliseconds keeps each output file name distinct.
                bitmapSticker = BitmapUtil.scaleBitmap(bitmap, widthVideo, heightVideo);
                videoOutput = FileUtil.getMyVideo() + "/video_" + System.currentTimeMillis() + ".mp4";
                execFFmpegBinary(FFmpegCmdUtil.cmdMakeVideo(videoInput, videoOutput), keyCmdAddFrameVideo);
            }
        });
        findViewById(R.id.addImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });
        findViewById(R.id.addSticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setImageSize runs before the panel opens, so the overlay matches the video area.
                setImageSize();
                layStickerTab.setVisibility(View.VISIBLE);
                floatingActionsMenu.collapseImmediately();
            }
        });
        findViewById(R.id.addText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the editor for a new text: empty, black, default font. It also clears the
                // stored colour and font so that earlier picks don't carry over.
                setImageSize();
                layTextTab.setVisibility(View.VISIBLE);
                editText.setText("");
                editText.setTextColor(Color.BLACK);
                editText.setTypeface(null, Typeface.NORMAL);
                typefaceText = null;
                colorText = 0;
                RvFont.setVisibility(View.VISIBLE);
                relColor.setVisibility(View.GONE);
                floatingActionsMenu.collapseImmediately();
            }
        });


        layStickerTab = findViewById(R.id.layStickerTab);
        stickerView = findViewById(R.id.stickerView);
        RvStickerMenu = findViewById(R.id.recyclerViewStickerMenu);
        RvStickerMenu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        stickerListAdapter = new StickerListAdapter(activity, DataBinder.stickerMenuArrayList());
        RvStickerMenu.setAdapter(stickerListAdapter);
        RvSticker = findViewById(R.id.recyclerViewSticker);
        RvSticker.setLayoutManager(new GridLayoutManager(activity, 3));
        arrayList.clear();
        // The grid starts with the first sticker category in the menu list.
        arrayList = DataBinder.bitmapArrayList(activity, DataBinder.stickerMenuArrayList().get(0).getName());
        stickerThumbAdapter = new StickerThumbAdapter(activity, arrayList);
        RvSticker.setAdapter(stickerThumbAdapter);

        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // Only the double-tap callback does anything. All other sticker events are ignored.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            // Only text stickers open the editor. It is primed with the latest colour and font
            // kept in colorText and typefaceText; a colour of 0 (none picked) shows as black.
            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    textValue = 1;
                    textStickerEdit = (TextSticker) sticker;
                    layTextTab.setVisibility(View.VISIBLE);
                    RvFont.setVisibility(View.VISIBLE);
                    relColor.setVisibility(View.GONE);
                    String text = textStickerEdit.getText();
                    editText.setTextColor(colorText != 0 ? colorText : Color.BLACK);
                    editText.setText(text);
                    editText.setSelection(text.length());
                    editText.setTypeface(typefaceText);
                }
            }
        });


        relColor = findViewById(R.id.relColor);
        layTextTab = findViewById(R.id.layTextTab);
        editText = findViewById(R.id.editText);
        layFontType = findViewById(R.id.layFontType);
        layColor = findViewById(R.id.layColor);
        layTextDone = findViewById(R.id.layTextDone);
        RvFont = findViewById(R.id.recyclerViewFont);
        RvFont.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        fontStyleAdapter = new FontStyleAdapter(activity, DataBinder.fontArrayList());
        RvFont.setAdapter(fontStyleAdapter);
        RvColor = findViewById(R.id.recyclerViewColor);
        RvColor.setLayoutManager(new GridLayoutManager(activity, 6));
        colorfulAdapter = new PickColorAdapter(activity, new ColorDataSet());
        RvColor.setAdapter(colorfulAdapter);
        // With empty text, the panel just closes and no sticker is made or changed. Otherwise the
        // stored font and colour are applied, and the text is resized to fit.
        layTextDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                layTextTab.setVisibility(View.GONE);
                if (!editText.getText().toString().equals("")) {
                    if (textValue == 0) {
                        textSticker = new TextSticker(activity);
                    } else {
                        // Editing reuses the tapped sticker object, so its position and scale on
                        // the view are kept.
                        textSticker = textStickerEdit;
                    }
                    textSticker.setDrawable(ContextCompat.getDrawable(activity, R.drawable.xml_sticker_background));
                    textSticker.setText(editText.getText().toString());
                    textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    if (typefaceText != null) {
                        textSticker.setTypeface(typefaceText);
                    }
                    if (colorText != 0) {
                        textSticker.setTextColor(colorText);
                    } else {
                        textSticker.setTextColor(Color.BLACK);
                    }
                    textSticker.resizeText();

                    if (textValue == 0) {
                        // A new sticker is added. An edited one is passed to replace as the same
                        // object changed above, and the mode goes back to new-text.
                        stickerView.addSticker(textSticker);
                    } else {
                        stickerView.replace(textStickerEdit);
                        textValue = 0;
                    }
                }
            }
        });
        // The font list and the colour grid share one area, so showing one hides the other.
        layFontType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                RvFont.setVisibility(View.VISIBLE);
                relColor.setVisibility(View.GONE);
            }
        });
        layColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                relColor.setVisibility(View.VISIBLE);
                RvFont.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Needs text first. The colour is only previewed on editText and stored. It reaches a sticker
     * when the text Done button is pressed.
     */
    private void colorClick(int color) {
        if (editText.getText().toString().equals("")) {
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
            return;
        }
        editText.setTextColor(color);
        colorText = color;
    }

    /**
     * FFmpeg runs asynchronously and the handler reports back. onStart shows the dialog,
     * onProgress shows FFmpeg's latest output line, and onFinish dismisses it. If a command is
     * still running, the call throws and nothing else happens.
     */
    private void execFFmpegBinary(final String[] command, final int keyCmd) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onProgress(String message) {
                    progressDialog.setMessage("Processing\n" + message);
                }

                @Override
                public void onFailure(String s) {
                    if (keyCmd == keyCmdAddFrameVideo) {
                        Toast.makeText(EditVideoActivity.this, "Select Any Frame", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(String s) {
                    // Success is acted on only if the output file really exists. The media scan
                    // makes the new video visible to gallery apps.
                    if (new File(videoOutput).exists()) {
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{videoOutput}, null, null);
                        // If an ad is ready it is shown, and its close handler in loadAds opens
                        // VideoPreview. Otherwise the preview opens here.
                        if (interstitial != null && interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            startActivity(new Intent(getApplicationContext(),
                                    VideoPreview.class));
                            finish();
                        }

                    }
                }

                @Override
                public void onStart() {
                    if (!progressDialog.isShowing()) {
                        progressDialog.setMessage("Processing...");
                        progressDialog.show();
                    }
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }

    /**
     * The ad unit id comes from a string resource. Closing the ad is the only path from a shown ad
     * to VideoPreview, and a fresh ad is requested after it.
     */
    private void loadAds() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_inter));

        requestNewInterstitial();

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(),
                        VideoPreview.class));
                finish();
                requestNewInterstitial();
            }
        });
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }

    private void fontClick(int pos) {
        if (editText.getText().toString().equals("")) {
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
            return;
        }
        // pos indexes the same font list the adapter shows. The font file is loaded from the
        // assets folder named font.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font" + File.separator + DataBinder.fontArrayList().get(pos).getFontFile());
        editText.setTypeface(typeface);
        typefaceText = typeface;
    }

    private void frameClick(int pos, Bitmap bitmap) {
        setImageSize();
        // Position 0 of the frame list means no frame, and it clears both the on-screen frame and
        // bitmapBorder.
        if (pos == 0)
            setFrame(null);
        else
            setFrame(bitmap);
    }

    private void loadFFMpegBinary() {
        // FFmpeg is a shared instance. If the binary fails to load, or the device is not
        // supported, a dialog is shown that closes this screen.
        ffmpeg = FFmpeg.getInstance(getApplicationContext());
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    showUnsupportedExceptionDialog();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedExceptionDialog();
        }
    }

    private void onClickVideoPlayPause() {
        if (videoView.isPlaying()) {
            ivPlay.setVisibility(View.VISIBLE);
            // The position is saved before pausing, so the next start can seek back to it.
            stopPosition = videoView.getCurrentPosition();
            videoView.pause();
        } else {
            ivPlay.setVisibility(View.GONE);
            videoView.seekTo(stopPosition);
            videoView.start();
        }
    }

    private void openGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, Constants.REQUEST_CODE_GALLERY);
    }

    private void setFrame(Bitmap bitmap) {
        if (bitmap == null) {
            vFrame.setImageBitmap(null);
            bitmapBorder = null;
        } else {
            vFrame.setImageBitmap(bitmap);
            // The view shows the bitmap as given, while the static copy is scaled to the video's
            // pixel size for encoding.
            bitmapBorder = BitmapUtil.scaleBitmap(bitmap, widthVideo, heightVideo);
        }
    }

    /**
     * Sizes the frame image and the sticker overlay to the pixels the VideoView currently shows,
     * so both line up with the video. It acts only while both dimensions are still
     * MATCH_PARENT, so it resizes once. Later calls do nothing. The video must already be laid
     * out, or the sizes would be 0.
     */
    private void setImageSize() {
        layoutParams = (RelativeLayout.LayoutParams) vFrame.getLayoutParams();
        if (layoutParams.width == RelativeLayout.LayoutParams.MATCH_PARENT && layoutParams.height == RelativeLayout.LayoutParams.MATCH_PARENT) {
            layoutParams.width = videoView.getWidth();
            layoutParams.height = videoView.getHeight();
            vFrame.setLayoutParams(layoutParams);
            // Both views get the same params object, so the frame and the stickers cover the same
            // area.
            stickerView.setLayoutParams(layoutParams);
        }
    }

    private void showUnsupportedExceptionDialog() {
        // Not cancelable. OK is the only way out, and it finishes the activity.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.device_not_supported))
                .setMessage(getString(R.string.device_not_supported_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    private void startCropImage() {
        // The crop screen gets the image path through a static field, and it returns its result in
        // Constants.RESULT_BITMAP.
        Constants.IMAGE_PATH = mFileTemp.getPath();
        startActivityForResult(new Intent(activity, CropImageActivity.class), Constants.REQUEST_CODE_CROP_IMAGE);
    }

    private void stickerClick(int pos) {
        // Adds the picked bitmap as a movable sticker and closes the sticker panel.
        stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), arrayList.get(pos))));
        layStickerTab.setVisibility(View.GONE);
    }

    private void stickerMenu(int pos) {
        String name = DataBinder.stickerMenuArrayList().get(pos).getName();
        // Clears the old list, then loads the chosen category. A new adapter is built on the new
        // list, and the menu highlights the chosen tab.
        arrayList.clear();
        arrayList = DataBinder.bitmapArrayList(activity, name);
        stickerThumbAdapter = new StickerThumbAdapter(activity, arrayList);
        RvSticker.setAdapter(stickerThumbAdapter);
        stickerListAdapter.setSelection(pos);
    }

    @Override
    public void FrameClick(int pos, Bitmap bitmap) {
        frameClick(pos, bitmap);
    }

    @Override
    public void FontClick(int pos) {
        fontClick(pos);
    }

    @Override
    public void StickerClick(int pos) {
        stickerClick(pos);
    }

    @Override
    public void StickerMenuClick(int pos) {
        stickerMenu(pos);
    }

    @Override
    public void ColorClick(int color) {
        colorClick(color);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. For example, a 2,500-byte stream may be
     * written as 1024 + 1024 + 452. Neither stream is closed here, and the caller's
     * try-with-resources closes them.
     */
    public void copyStream(InputStream is, OutputStream os) throws IOException {
        final int buffer_size = 1024;
        byte[] bytes = new byte[buffer_size];
        for (; ; ) {
            int count = is.read(bytes, 0, buffer_size);
            if (count == -1)
                break;
            os.write(bytes, 0, count);
        }
    }

    public void hideKeyboard() {
        // Posted to a Handler, so it runs after the current click has been handled.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The picked image is copied to mFileTemp and then cropped. If any step throws, a toast
            // tells of it and the crop is skipped.
            case Constants.REQUEST_CODE_GALLERY: // pick bitmap
                // data.getData() is the picked image's URI, opened through the content resolver.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                     FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                    copyStream(inputStream, fileOutputStream);
                    startCropImage();
                } catch (Exception e) {
                    Toast.makeText(activity, "Could not open the image", Toast.LENGTH_SHORT).show();
                }
                break;
            case Constants.REQUEST_CODE_CROP_IMAGE: // CROP PICK BITMAP
                // Adds the cropped image as a sticker when the crop screen left a bitmap in the
                // static field.
                if (Constants.RESULT_BITMAP != null) {
                    stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), Constants.RESULT_BITMAP)));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel first, the sticker panel before the text panel. Only with no
        // panel open does it restart MainActivity in a new, cleared task.
        if (layStickerTab.getVisibility() == View.VISIBLE) {
            layStickerTab.setVisibility(View.GONE);
        } else if (layTextTab.getVisibility() == View.VISIBLE) {
            layTextTab.setVisibility(View.GONE);
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before bindView looks up views. The FFmpeg binary loads before
        // any Done press can call execute.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
        loadFFMpegBinary();
        bindView();
        loadAds();
    }

    @Override
    public void onPause() {
        // The position is saved even when playback is already paused, so onResume seeks back to
        // where it was.
        stopPosition = videoView.getCurrentPosition();
        if (videoView.isPlaying())
            videoView.pause();
        ivPlay.setVisibility(View.VISIBLE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After Done, playback stays paused. Otherwise, including the first resume after onCreate,
        // it seeks to the saved position and plays.
        if (saveVideo != 1 && videoView != null) {
            videoView.seekTo(stopPosition);
            ivPlay.setVisibility(View.INVISIBLE);
            videoView.start();
        }
    }

    /**
     * onSingleTapConfirmed fires only once the tap cannot be part of a double tap.
     */
    class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onClickVideoPlayPause();
            return true;
        }
    }
}
