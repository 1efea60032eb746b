/*
 * Picker screen that scans the public DCIM and Pictures folders and the configured output folder
 * for image files, shows them newest first in a grid, and returns the chosen paths. The config
 * arrives through a static field that startActivity sets and onCreate reads. Taps toggle a
 * selection in multi mode or submit at once in single mode. The camera cell saves the returned
 * bitmap as a JPEG, which is then submitted or added to the selection. submit can center-crop a
 * single image; it then writes the result into the config's path list, redraws the caller's
 * container, and returns the list with RESULT_OK.
 */
package com.weldevel.cropimage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevel.cropimage.utils.TimeUtils;
import com.weldevel.mjsq.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 图片选择页：列出相册目录（DCIM、Pictures 以及配置的 filePath）中的图片供勾选，
 * 可拍照；完成后把路径列表放在 "select_result" 中返回（RESULT_OK）。
 * 单选并开启裁剪时返回裁剪后的图片路径；配置了 container 时把结果显示到调用页面的容器中。
 */
public class ImageSelectorActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request codes for the camera result, the storage-read permission and the camera permission;
     * each routes one callback below.
     */
    private static final int REQUEST_CAMERA = 100;

    private static final int REQUEST_PERMISSION = 101;

    private static final int REQUEST_CAMERA_PERMISSION = 102;

    /**
     * 扫描子目录的最大层数
     */
    private static final int MAX_DEPTH = 4;

    /**
     * 配置里有调用页面的容器 View，无法放进 Intent，这里静态保存
     */
    private static ImageConfig config;

    /**
     * All listed paths in display order; rebuilt by each scan.
     */
    private final ArrayList<String> images = new ArrayList<String>();

    /**
     * Chosen paths in tap order, which becomes the result order.
     */
    private final ArrayList<String> selected = new ArrayList<String>();

    private GridView gvImages;

    private TextView tvSubmit;

    private TextView tvEmpty;

    private ImageAdapter adapter;

    public static void startActivity(Activity activity, int requestCode, ImageConfig config) {
        // Stored before launching so onCreate can read it; the caller gets the result under
        // requestCode.
        ImageSelectorActivity.config = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started any other way, config is null and the screen closes immediately.
        if (config == null) {
            finish();
            return;
        }
        setContentView(R.layout.image_selector_activity);

        // Status bar colouring needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(config.getSteepToolBarColor());
        }
        findViewById(R.id.rl_selector_title).setBackgroundColor(config.getTitleBgColor());
        TextView tvBack = (TextView) findViewById(R.id.tv_selector_back);
        tvBack.setTextColor(config.getTitleTextColor());
        tvBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_selector_title);
        tvTitle.setTextColor(config.getTitleTextColor());
        tvSubmit = (TextView) findViewById(R.id.tv_selector_submit);
        tvSubmit.setTextColor(config.getTitleSubmitTextColor());
        tvSubmit.setOnClickListener(this);
        // Single-select needs no button because a tap submits.
        tvSubmit.setVisibility(config.isMutiSelect() ? View.VISIBLE : View.GONE);
        tvEmpty = (TextView) findViewById(R.id.tv_selector_empty);

        // 多选时把已经选过的图片预先勾上
        if (config.isMutiSelect() && config.getPathList() != null) {
            for (String path : config.getPathList()) {
                // Paths that are null, missing on disk or repeated are not preselected.
                if (path != null && new File(path).exists() && !selected.contains(path)) {
                    selected.add(path);
                }
            }
        }

        gvImages = (GridView) findViewById(R.id.gv_selector_images);
        adapter = new ImageAdapter();
        gvImages.setAdapter(adapter);
        gvImages.setOnItemClickListener(this);
        updateSubmitText();

        // API 33 and up use the image-media permission; older versions use general storage read.
        String permission = Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
        // 先显示能读到的图片；没有读取权限时申请，授权结果回来后重新扫描
        loadImages();
        // Runtime permission requests exist from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Rescans regardless of whether the permission was granted.
            loadImages();
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // 未声明相机权限时系统直接拒绝，但调起相机并不需要它，仍然尝试
            startCamera();
        }
    }

    /**
     * 扫描相册目录中的图片，按修改时间倒序
     */
    private void loadImages() {
        // Every call is a full rebuild, so scans repeated after a permission result or a new photo
        // do not duplicate entries.
        images.clear();
        // Deduplicates across the roots, which can overlap, e.g. when filePath lies under
        // Pictures.
        Set<String> found = new HashSet<String>();
        List<File> dirs = new ArrayList<File>();
        dirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        dirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        dirs.add(getOutputDir());
        for (File dir : dirs) {
            scanDir(dir, 0, found);
        }
        // 之前选过但不在这些目录中的图片也列出来
        for (String path : selected) {
            if (!found.contains(path)) {
                found.add(path);
                images.add(path);
            }
        }
        // Newer files come first; equal times fall back to path order. Example: a modified at 200
        // and b at 100 gives compare(a, b) = -1, so a leads. Missing files report 0 and sink to
        // the end.
        Collections.sort(images, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                long ta = new File(a).lastModified();
                long tb = new File(b).lastModified();
                return ta < tb ? 1 : (ta == tb ? a.compareTo(b) : -1);
            }
        });
        adapter.notifyDataSetChanged();
        // With a camera cell the grid is never empty, so the hint stays hidden.
        tvEmpty.setVisibility(images.isEmpty() && !config.isShowCamera() ? View.VISIBLE : View.GONE);
    }

    private void scanDir(File dir, int depth, Set<String> found) {
        // depth starts at 0 for each root, so a root plus four levels of subfolders are read.
        if (dir == null || !dir.isDirectory() || depth > MAX_DEPTH) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null when the folder cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Names starting with a dot are skipped, whether files or folders.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scanDir(file, depth + 1, found);
            } else if (isImage(file.getName()) && file.length() > 0) {
                String path = file.getAbsolutePath();
                if (found.add(path)) {
                    images.add(path);
                }
            }
        }
    }

    private static boolean isImage(String name) {
        // Case-insensitive, so IMG.JPG matches.
        String lower = name.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".gif") || lower.endsWith(".bmp");
    }

    /**
     * 拍照、裁剪图片的存放目录：外部存储下的 filePath，不可用时用应用缓存目录
     */
    private File getOutputDir() {
        // Example: the default /temp becomes that folder under external storage; if it is missing
        // and cannot be made, the same relative path is used under the external cache dir, or the
        // internal cache dir when that is null.
        String filePath = config.getFilePath() == null ? "/temp" : config.getFilePath();
        File dir = new File(Environment.getExternalStorageDirectory(), filePath);
        if (!dir.exists() && !dir.mkdirs()) {
            File cache = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            dir = new File(cache, filePath);
            dir.mkdirs();
        }
        return dir;
    }

    private void updateSubmitText() {
        if (config.isMutiSelect()) {
            // Example: two selected with max 9 shows 2/9.
            tvSubmit.setText("完成(" + selected.size() + "/" + config.getMaxSize() + ")");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selector_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_selector_submit:
                submit();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the camera cell, position 0 is the camera and the adapter shifts image positions by
        // one.
        if (config.isShowCamera() && position == 0) {
            openCamera();
            return;
        }
        String path = (String) adapter.getItem(position);
        // Single-select replaces any earlier choice and returns at once.
        if (!config.isMutiSelect()) {
            selected.clear();
            selected.add(path);
            submit();
            return;
        }
        // Deselecting works even at the limit; adding beyond maxSize only shows a toast.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= config.getMaxSize()) {
            Toast.makeText(this, "最多选择" + config.getMaxSize() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateSubmitText();
    }

    private void openCamera() {
        // 应用声明了相机权限时，未授权会导致无法调起相机，先申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        startCamera();
    }

    private void startCamera() {
        // The limit is checked before launching, so in multi mode the captured photo always fits.
        if (!config.isMutiSelect() || selected.size() < config.getMaxSize()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                startActivityForResult(intent, REQUEST_CAMERA);
            } catch (Exception e) {
                Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "最多选择" + config.getMaxSize() + "张图片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result with extras is handled; a cancel leaves the grid
        // unchanged.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Object extra = data.getExtras().get("data");
        // The "data" extra is the small bitmap a capture intent returns when no output file is
        // given; any other value is ignored.
        if (!(extra instanceof Bitmap)) {
            return;
        }
        // Named IMG_ plus the current time to the second, in the output folder.
        File file = new File(getOutputDir(), "IMG_" + TimeUtils.timeFormat(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".jpg");
        if (!saveBitmap((Bitmap) extra, file)) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String path = file.getAbsolutePath();
        if (!config.isMutiSelect()) {
            selected.clear();
            selected.add(path);
            submit();
            return;
        }
        // The photo is selected, then the grid is rescanned so the new file appears.
        selected.add(path);
        loadImages();
        updateSubmitText();
    }

    /**
     * 完成选择：裁剪（单选时）、更新配置里的已选列表和容器，返回结果
     */
    private void submit() {
        // A copy, so the crop replacement leaves selected unchanged.
        ArrayList<String> result = new ArrayList<String>(selected);
        // If cropping fails, the original path is returned instead.
        if (config.isCrop() && !config.isMutiSelect() && result.size() == 1) {
            String cropped = cropImage(result.get(0));
            if (cropped != null) {
                result.set(0, cropped);
            }
        }
        // Replaces the contents of the caller's own list object.
        if (config.getPathList() != null) {
            config.getPathList().clear();
            config.getPathList().addAll(result);
        }
        // Drawn before finishing, so the caller's layout already shows the result when the picker
        // closes.
        if (config.getContainer() != null) {
            showInContainer(config);
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(ImageSelector.EXTRA_RESULT, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 按 aspectX:aspectY 居中裁剪，缩放为 outputX * outputY，保存为 jpg 返回新路径；失败返回 null
     */
    private String cropImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the next halving still covers the output on both axes. Example:
        // 4000x3000 to 500x500 stops at 4 (4000/8 = 500 but 3000/8 = 375), decoding 1000x750.
        while (options.outWidth / (sample * 2) >= config.getOutputX()
                && options.outHeight / (sample * 2) >= config.getOutputY()) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        // An undecodable file yields null and the crop fails.
        if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // Clamped to at least 1 so the ratio never divides by zero.
        int aspectX = Math.max(1, config.getAspectX());
        int aspectY = Math.max(1, config.getAspectY());
        // Full width with height from the ratio; if that is too tall, full height instead.
        // Example: 1000x750 at 1:1 gives 1000 tall, too much, so 750x750.
        int cropWidth = width;
        int cropHeight = width * aspectY / aspectX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * aspectX / aspectY;
        }
        // Centers the crop; the example gives left (1000-750)/2 = 125 and top 0.
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        // The crop is scaled into an exact outputX by outputY bitmap over white; the filter flag
        // smooths the scaling.
        Bitmap output = Bitmap.createBitmap(config.getOutputX(), config.getOutputY(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, new Rect(left, top, left + cropWidth, top + cropHeight),
                new Rect(0, 0, config.getOutputX(), config.getOutputY()), new Paint(Paint.FILTER_BITMAP_FLAG));
        // Named CROP_ plus the current time to the second, in the output folder.
        File file = new File(getOutputDir(), "CROP_" + TimeUtils.timeFormat(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".jpg");
        return saveBitmap(output, file) ? file.getAbsolutePath() : null;
    }

    /**
     * Writes a JPEG at quality 90; returns false only when opening or flushing throws, and closes
     * the stream in every case.
     */
    private static boolean saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 在调用页面的容器中按行显示已选图片（每行 rowImageCount 张）；
     * 可删除时每张右上角有删除按钮，未满最大张数时最后一格为“+”，点击再次打开选择器
     */
    private static void showInContainer(final ImageConfig config) {
        // Rebuilds the whole container from the path list on each call; delete buttons call it
        // again after removing a path.
        final LinearLayout container = config.getContainer();
        final Context context = container.getContext();
        // Usually the caller's own list, so deletes here change it; without one, a temporary empty
        // list is used.
        final List<String> paths = config.getPathList() == null ? new ArrayList<String>() : config.getPathList();
        container.removeAllViews();
        container.setOrientation(LinearLayout.VERTICAL);

        int rowCount = Math.max(1, config.getRowImageCount());
        float density = context.getResources().getDisplayMetrics().density;
        int margin = (int) (4 * density);
        // Before layout the width is 0, so the screen width minus 20dp is used. Example at density
        // 2 on a 1080px screen, no padding, four per row: (1080-40)/4 - 16 = 244px cells with 8px
        // margins.
        int availableWidth = container.getWidth() > 0 ? container.getWidth()
                : context.getResources().getDisplayMetrics().widthPixels - (int) (20 * density);
        availableWidth -= container.getPaddingLeft() + container.getPaddingRight();
        int cellSize = availableWidth / rowCount - margin * 2;

        // Single-select shows the add cell only while empty; multi-select while below maxSize.
        // Example: 3 paths with max 9 give 4 cells in one row.
        boolean showAdd = !config.isMutiSelect() ? paths.isEmpty() : paths.size() < config.getMaxSize();
        int cells = paths.size() + (showAdd ? 1 : 0);
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            // A new horizontal row starts every rowCount cells.
            if (i % rowCount == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            FrameLayout cell = new FrameLayout(context);
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(cellSize, cellSize);
            cellParams.setMargins(margin, margin, margin, margin);
            row.addView(cell, cellParams);

            if (i < paths.size()) {
                final String path = paths.get(i);
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                cell.addView(imageView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (config.getImageLoader() != null) {
                    config.getImageLoader().displayImage(context, path, imageView);
                }
                if (config.isContainerDelete()) {
                    ImageView delete = new ImageView(context);
                    delete.setImageResource(android.R.drawable.ic_delete);
                    int deleteSize = (int) (22 * density);
                    cell.addView(delete, new FrameLayout.LayoutParams(deleteSize, deleteSize, Gravity.TOP | Gravity.RIGHT));
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes by value from the shared list and redraws, which can bring
                            // back the add cell.
                            paths.remove(path);
                            showInContainer(config);
                        }
                    });
                }
            } else {
                TextView add = new TextView(context);
                add.setText("+");
                add.setTextSize(36);
                add.setTextColor(Color.GRAY);
                add.setGravity(Gravity.CENTER);
                add.setBackgroundColor(Color.parseColor("#EEEEEE"));
                cell.addView(add, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context may be a wrapper, so the Activity is looked up before
                        // reopening the picker with the same config.
                        Activity activity = findActivity(context);
                        if (activity != null) {
                            ImageSelector.open(activity, config);
                        }
                    }
                });
            }
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps base contexts until an Activity appears; returns null when the chain holds none.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 图片网格：开启拍照时第一格为拍照入口
     */
    private class ImageAdapter extends BaseAdapter {

        /**
         * 1 when the camera cell takes position 0.
         */
        private int offset() {
            return config.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getCount() {
            return images.size() + offset();
        }

        @Override
        public Object getItem(int position) {
            if (position < offset()) {
                // The camera cell has no path.
                return null;
            }
            return images.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled; the holder caches child lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageSelectorActivity.this).inflate(R.layout.image_selector_item, parent, false);
                holder = new ViewHolder();
                holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_selector_image);
                holder.vMask = convertView.findViewById(R.id.v_selector_mask);
                holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_selector_check);
                holder.tvCamera = (TextView) convertView.findViewById(R.id.tv_selector_camera);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position < offset()) {
                // Every image-specific child is cleared or hidden so a recycled image cell does
                // not show through the camera cell.
                holder.tvCamera.setVisibility(View.VISIBLE);
                holder.ivImage.setImageDrawable(null);
                holder.vMask.setVisibility(View.GONE);
                holder.ivCheck.setVisibility(View.GONE);
                return convertView;
            }
            String path = (String) getItem(position);
            holder.tvCamera.setVisibility(View.GONE);
            // 不可对 ImageView 调用 setTag，Glide 用它记录请求
            if (config.getImageLoader() != null) {
                config.getImageLoader().displayImage(ImageSelectorActivity.this, path, holder.ivImage);
            }
            boolean isSelected = selected.contains(path);
            // The mask marks selection in both modes; the checkbox shows only in multi mode.
            holder.vMask.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            if (config.isMutiSelect()) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.ivCheck.setImageResource(isSelected ? R.drawable.checkbox_true : R.drawable.checkbox_false);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView ivImage;
        View vMask;
        ImageView ivCheck;
        TextView tvCamera;
    }
}
