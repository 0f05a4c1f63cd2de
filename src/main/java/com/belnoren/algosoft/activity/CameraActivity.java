/*
 * Shows a live camera preview with the legacy Camera API and takes one JPEG when the capture
 * button is pressed. The JPEG is re-encoded at a quality that depends on its size, written to a
 * fixed temp file in the app's external files directory, and that path is returned as the activity
 * result. Setup happens in onResume through openCamera and again in surfaceChanged once the
 * surface has a size; onPause releases the camera. A capture then runs captureImage, takePicture,
 * onPictureTaken and setupImageDisplay, which saves the file and finishes. The camera, its
 * Parameters object, mIsCapturing and the zoom counters are shared by these steps and by the zoom
 * listeners.
 */
package com.belnoren.algosoft.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.belnoren.destinationtech.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraActivity extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback {
    private Camera mCamera;
    private SurfaceView mCameraPreview;

    /**
     * JPEG bytes from onPictureTaken; null until a picture arrives. onRestoreInstanceState uses
     * this to pick between the display and capture setups.
     */
    private byte[] mCameraData;

    /**
     * When false, openCamera and surfaceChanged attach the surface but skip parameter setup and
     * startPreview.
     */
    private boolean mIsCapturing;

    private ImageView mCameraImage;
    private Button mCaptureImageButton;
    private String Camera_Image_File_Path;

    private static final String KEY_IS_CAPTURING = "is_capturing";
    public static final String EXTRA_CAMERA_DATA = "camera_data";

    /**
     * One Parameters object shared by the setup code and the zoom listeners; the listeners change
     * its zoom and push it back with setParameters.
     */
    private Camera.Parameters parameters;
    private boolean safeToTakePicture = false;

    /**
     * currentZoomLevel persists across button presses. setZoom recomputes incrementZoom and uses
     * the camera's own maximum through a local of the same name, not this field.
     */
    int currentZoomLevel = 0;
    int maxZoomLevel = 3;
    int incrementZoom = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera2);

        Camera_Image_File_Path = getIntent().getStringExtra("camera_image_path");

        mCameraImage = findViewById(R.id.camera_image_view);
        mCameraImage.setVisibility(View.INVISIBLE);

        mCameraPreview = findViewById(R.id.preview_view);
        final SurfaceHolder surfaceHolder = mCameraPreview.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        mCaptureImageButton = findViewById(R.id.capture_image_button);
        mCaptureImageButton.setOnClickListener(mCaptureImageButtonClickListener);

        Button btnCancel = findViewById(R.id.cancel_button);
        btnCancel.setOnClickListener(mCancelButtonClickListener);

        // Starting in capture mode makes the first openCamera configure the camera and start the
        // preview.
        mIsCapturing = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(KEY_IS_CAPTURING, mIsCapturing);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // mCameraData is a plain field and is not put in the bundle, so on a recreated instance it
        // is null and the capture branch runs.
        mIsCapturing = savedInstanceState.getBoolean(KEY_IS_CAPTURING, mCameraData == null);
        if (mCameraData != null) {
            setupImageDisplay();
        } else {
            setupImageCapture();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the release in onPause; openCamera does nothing while mCamera is still held.
        openCamera(mCameraPreview.getHolder());
    }

    /**
     * Opens the default camera and binds the preview surface. In capture mode it applies the
     * largest picture size, a 90-degree JPEG rotation, continuous focus, display orientation and
     * zoom, then starts the preview. Any exception is shown as a toast instead of being thrown.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        if (mCamera == null) {
            try {
                mCamera = Camera.open();
                mCamera.setPreviewDisplay(surfaceHolder);

                if (mIsCapturing) {
                    // get Camera parameters
                    parameters = mCamera.getParameters();

                    List<Camera.Size> PictureSizeList = parameters.getSupportedPictureSizes();

                    // Keeps the size with the strictly greatest width. For example, widths 1920,
                    // 4000 and 640 select 4000, and on a tie the earlier entry wins. An empty list
                    // would throw here and be reported by the catch below.
                    Camera.Size Max_PictureSize = PictureSizeList.get(0);

                    for (int i = 0; i < PictureSizeList.size(); i++) {
                        if (PictureSizeList.get(i).width > Max_PictureSize.width) {
                            Max_PictureSize = PictureSizeList.get(i);
                        }
                    }

                    parameters.setPictureSize(Max_PictureSize.width, Max_PictureSize.height);

                    // set Camera parameters
                    parameters.setRotation(90);
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

                    mCamera.setParameters(parameters);

                    // set Camera display orientation
                    Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    // Portrait (ROTATION_0) turns the preview 90 degrees and ROTATION_270 turns it
                    // 180; any other rotation keeps the camera's default orientation.
                    if (display.getRotation() == Surface.ROTATION_0) {
                        mCamera.setDisplayOrientation(90);
                    } else if (display.getRotation() == Surface.ROTATION_270) {
                        mCamera.setDisplayOrientation(180);
                    }

                    // set zoom controls
                    setZoom(parameters);

                    //start Camera Preview
                    mCamera.startPreview();

                    // Set once the preview is running, and again after each picture and in
                    // setupImageCapture.
                    safeToTakePicture = true;
                }
            } catch (Exception e) {
                Toast.makeText(this, "Unable to open camera.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releasing here frees the camera for other apps and makes the next onResume open it
        // again.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Stores the JPEG and hands straight to setupImageDisplay, which saves it and ends the
        // activity.
        mCameraData = data;
        safeToTakePicture = true;

        setupImageDisplay();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    /**
     * Binds the now-sized surface and repeats openCamera's configuration, so the preview is set up
     * whichever of onResume and surface sizing comes last.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(surfaceHolder);

                if (mIsCapturing) {
                    // get Camera parameters
                    parameters = mCamera.getParameters();

                    List<Camera.Size> PictureSizeList = parameters.getSupportedPictureSizes();

                    Camera.Size Max_PictureSize = PictureSizeList.get(0);

                    for (int i = 0; i < PictureSizeList.size(); i++) {
                        if (PictureSizeList.get(i).width > Max_PictureSize.width) {
                            Max_PictureSize = PictureSizeList.get(i);
                        }
                    }

                    parameters.setPictureSize(Max_PictureSize.width, Max_PictureSize.height);

                    // set Camera parameters
                    parameters.setRotation(90);
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

                    mCamera.setParameters(parameters);

                    // set Camera display orientation
                    Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    if (display.getRotation() == Surface.ROTATION_0) {
                        mCamera.setDisplayOrientation(90);
                    } else if (display.getRotation() == Surface.ROTATION_270) {
                        mCamera.setDisplayOrientation(180);
                    }

                    // set zoom controls
                    setZoom(parameters);

                    //start Camera Preview
                    mCamera.startPreview();

                    safeToTakePicture = true;
                }
            } catch (Exception e) {
                Toast.makeText(this, "Unable to start camera preview.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    /**
     * Hides the controls when the camera has no zoom. Otherwise each press moves by max(1, maxZoom
     * / 5), clamped to the range 0 to maxZoom. For example, maxZoom 30 gives a step of 6, so from
     * 28 zoom-in lands on 30; maxZoom 4 gives 4 / 5 = 0, so the step becomes 1. Setting the
     * listeners again replaces the previous ones.
     */
    private void setZoom(Camera.Parameters parameters) {

        ZoomControls CameraZoomControls = findViewById(R.id.CAMERA_ZOOM_CONTROLS);

        if (parameters.isZoomSupported()) {
            final int maxZoomLevel = parameters.getMaxZoom();

            Log.i("max ZOOM ", "is " + maxZoomLevel);

            CameraZoomControls.setIsZoomInEnabled(true);
            CameraZoomControls.setIsZoomOutEnabled(true);

            this.incrementZoom = Math.max(1, maxZoomLevel / 5);

            CameraZoomControls.setOnZoomInClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentZoomLevel < maxZoomLevel) {
                        if (currentZoomLevel + incrementZoom > maxZoomLevel) {
                            currentZoomLevel = maxZoomLevel;
                        } else {
                            currentZoomLevel = currentZoomLevel + incrementZoom;
                        }

                        // Changes the Parameters object that was passed to setZoom and applies it
                        // to the camera currently held in mCamera.
                        parameters.setZoom(currentZoomLevel);
                        // set Camera parameters
                        mCamera.setParameters(parameters);
                    }
                }
            });
            CameraZoomControls.setOnZoomOutClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentZoomLevel > 0) {
                        if (currentZoomLevel - incrementZoom < 0) {
                            currentZoomLevel = 0;
                        } else {
                            currentZoomLevel = currentZoomLevel - incrementZoom;
                        }

                        parameters.setZoom(currentZoomLevel);
                        // set Camera parameters
                        mCamera.setParameters(parameters);

                    }
                }
            });

        } else
            CameraZoomControls.setVisibility(View.GONE);
    }

    /**
     * Disabling the button stops a second takePicture while one is pending. captureImage
     * re-enables it if the camera can't be opened, and setupImageDisplay re-enables it after
     * saving.
     */
    private OnClickListener mCaptureImageButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mCaptureImageButton.setEnabled(false);
            captureImage();
        }
    };

    private OnClickListener mRecaptureImageButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setupImageCapture();
        }
    };

    private OnClickListener mCancelButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(RESULT_CANCELED);
            finish();
        }
    };

    /**
     * openCamera does nothing when the camera is already open; it only matters after a failed open
     * or a release.
     */
    private void captureImage() {
        // open camera
        openCamera(mCameraPreview.getHolder());

        if (mCamera == null) {
            mCaptureImageButton.setEnabled(true);
            return;
        }

        // take a picture
        mCamera.takePicture(null, null, this);
    }

    /**
     * Switches back to the live preview by hiding the still image and restarting the preview if
     * the camera is open.
     */
    private void setupImageCapture() {
        mCameraImage.setVisibility(View.INVISIBLE);
        mCameraPreview.setVisibility(View.VISIBLE);
        // When mCamera is open, this restarts the preview after a picture has been shown.
        if (mCamera != null) {
            mCamera.startPreview();
        }

        safeToTakePicture = true;

        mCaptureImageButton.setText(R.string.capture_image);
        mCaptureImageButton.setOnClickListener(mCaptureImageButtonClickListener);
    }

    private void setupImageDisplay() {

        // This needs mCameraData to be set and mCamera to be open, since both are used without a
        // null check.
        Bitmap bitmap = BitmapFactory.decodeByteArray(mCameraData, 0, mCameraData.length);

        mCameraImage.setImageBitmap(bitmap);

        mCamera.stopPreview();

        parameters = mCamera.getParameters();

        List<Camera.Size> PictureSizeList = parameters.getSupportedPictureSizes();

        Camera.Size Max_PictureSize = PictureSizeList.get(0);

        for (int i = 0; i < PictureSizeList.size(); i++) {
            if (PictureSizeList.get(i).width > Max_PictureSize.width) {
                Max_PictureSize = PictureSizeList.get(i);
            }
        }

        // checking image width and height
        int Width = bitmap.getWidth();
        int Height = bitmap.getHeight();

        // The largest supported width is found again so that a landscape-sized frame can be
        // recognised. With a 4000x3000 maximum, a bitmap 4000 wide is rotated to 3000x4000.
        if (Width == Max_PictureSize.width) {
            bitmap = CameraActivity.rotateImage(bitmap, 90);
            Width = bitmap.getWidth();
            Height = bitmap.getHeight();
        }

        int Original_Quality = 100;

        int Best_Quality = Original_Quality;

        // Below KitKat the quality stays at 100. Otherwise it is lowered only when both sides
        // exceed 200, and the first band that either side falls into decides it. For example,
        // 720x1280 matches 500 to 750 through the width and gets 70, while 3000x4000 matches no
        // band and gets 20.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            Best_Quality = Original_Quality;

        } else {
            // larger images get a lower JPEG quality
            if (Width > 200 && Height > 200) {
                if ((Width > 200 && Width <= 350) || (Height > 200 && Height <= 350)) {
                    Best_Quality = 90;
                } else if ((Width > 350 && Width <= 500) || (Height > 350 && Height <= 500)) {
                    Best_Quality = 80;
                } else if ((Width > 500 && Width <= 750) || (Height > 500 && Height <= 750)) {
                    Best_Quality = 70;
                } else if ((Width > 750 && Width <= 1000) || (Height > 750 && Height <= 1000)) {
                    Best_Quality = 55;
                } else if ((Width > 1000 && Width <= 1500) || (Height > 1000 && Height <= 1500)) {
                    Best_Quality = 40;
                } else if ((Width > 1500 && Width <= 2000) || (Height > 1500 && Height <= 2000)) {
                    Best_Quality = 30;
                } else {
                    Best_Quality = 20;
                }
            }

        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, Best_Quality, bytes);

        byte[] byte_arr = bytes.toByteArray();

        // The directory and file name are fixed, so each capture replaces the previous temp photo;
        // the old file is deleted before writing.
        String root = getExternalFilesDir(null).toString();
        String directory = root + "/FEAT/.tempPhotoDIR/";
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = "tempPhoto.jpg";

        File tempImgFile = new File(directory, fileName);
        if (tempImgFile.exists()) {
            tempImgFile.delete();
        }

        // If the write fails, the caller gets RESULT_CANCELED and no path.
        try {
            FileOutputStream fos = new FileOutputStream(tempImgFile.getPath());
            try {
                fos.write(byte_arr);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save image.", Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        mCaptureImageButton.setEnabled(true);

        // The caller reads the saved JPEG's path from the "temp_Img_Path" extra.
        Intent mainIntent = new Intent();
        mainIntent.putExtra("temp_Img_Path", tempImgFile.getPath());
        setResult(RESULT_OK, mainIntent);
        finish();
    }

    /**
     * Returns a new bitmap rotated by the given degrees; for 90 the width and height swap.
     * Filtering smooths the resampled pixels.
     */
    public static Bitmap rotateImage(Bitmap src, float degree) {

        // create new matrix object
        Matrix matrix = new Matrix();
        // setup rotation degree
        matrix.postRotate(degree);

        // return new bitmap rotated using matrix
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Creates the edited-image directory if needed, but the File it returns comes from the
     * "camera_image_path" intent extra, not from that directory.
     */
    private File openFileForImage() {

        String root = getExternalFilesDir(null).toString();
        String dir = root + "/FEAT/.editedCameraImage/";

        File imgFileDir = new File(dir);

        if (!imgFileDir.exists()) {
            imgFileDir.mkdirs();
        }
        return new File(Camera_Image_File_Path);
    }

    /**
     * Returns false at once for a null bitmap. Otherwise it returns the result of compressing to
     * JPEG at quality 100, and shows a toast when compression or the stream fails.
     */
    private boolean saveImageToFile(File file, Bitmap bmp) {
        boolean isSaved = false;
        if (bmp == null)
            return isSaved;

        try {
            FileOutputStream outputStream = new FileOutputStream(file);

            int quality = 100;

            isSaved = bmp.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

            if (!isSaved)
                Toast.makeText(this, "Unable to save image.", Toast.LENGTH_LONG).show();

            outputStream.close();
        } catch (Exception e) {
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_LONG).show();
            isSaved = false;
        }

        return isSaved;
    }

}
