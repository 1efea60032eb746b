/*
 * Shows the user's photo, name, address and a gender icon, plus a QR code built from the stored
 * housing number. The screen is forced to full brightness while open; the old mode and level are
 * restored in onDestroy. Create2DCode encodes the text with ZXing and trims the white border. It
 * returns null on any failure. A background task downloads the user photo through Glide. If the
 * download succeeds, addLogo draws the photo scaled down in the centre of the code; if it fails,
 * the plain code is shown.
 */
package com.weldevel.mjsq;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.weldevel.mjsq.view.CircleImageView;
import com.weldevel.util.BrightnessTools;
import com.weldevel.util.PrefrenceUtils;

import java.io.File;
import java.util.Hashtable;

public class QrCodeDoorActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private CircleImageView civUser;
    private ImageView ivQrcode;
    private TextView tvUsername;
    private TextView tvAddress;
    private ImageView ivSex;
    private Bitmap qrBitmap;
    /**
     * Whether automatic brightness was on when the screen opened; onDestroy uses it to choose how
     * to restore.
     */
    private boolean isAuto;
    /**
     * Brightness level saved before forcing 255; restored only when automatic mode was off.
     */
    private int currentBrightness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_door);
        initView();
        initData();
        isAuto = BrightnessTools.isAutoBrightness(getContentResolver());
        currentBrightness = BrightnessTools.getScreenBrightness(this);
        if (isAuto){
            BrightnessTools.stopAutoBrightness(this);
        }
        // 255 is the top of the system brightness range.
        BrightnessTools.setBrightness(this,255);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores automatic mode if it was on; otherwise restores the saved manual level.
        if (isAuto){
            BrightnessTools.startAutoBrightness(this);
        }else {
            BrightnessTools.setBrightness(this,currentBrightness);
        }
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        civUser = findViewById(R.id.civ_qrcode_user);
        ivQrcode = findViewById(R.id.iv_qrcode);
        tvUsername =  findViewById(R.id.tv_username);
        tvAddress =  findViewById(R.id.tv_address);
        ivSex =  findViewById(R.id.iv_sex);
        ivBack.setOnClickListener(this);
    }

    private void initData() {
        String photo = PrefrenceUtils.getStringUser_("photo",this);
        if (!TextUtils.isEmpty(photo)){
            Glide.with(this).load("http://203.0.113.1:8080/images/" + photo).into(civUser);
        }
        String username = PrefrenceUtils.getStringUser_("USERNAME",this);
        tvUsername.setText(username);
        String housing = PrefrenceUtils.getStringUser_("HOUSING",this);
        tvAddress.setText(housing);
        String sex = PrefrenceUtils.getStringUser_("SEX",this);
        // Any value other than the two compared strings, including empty, shows the baomi
        // drawable.
        if (sex.equals("女")){
            ivSex.setBackground(getResources().getDrawable(R.drawable.women));
        }else if (sex.equals("男")){
            ivSex.setBackground(getResources().getDrawable(R.drawable.man));
        }else {
            ivSex.setBackground(getResources().getDrawable(R.drawable.baomi));
        }
        String housingno = PrefrenceUtils.getStringUser_("HOUSINGBYNO",this);
        // Encoded text is the housing number, a slash, then a fixed description string.
        String content = housingno + "/"+"示例智慧社区服务平台是示例网络公司的一款智慧社区的应用app。";
        // 600 by 600 is requested, but trimming the border leaves a smaller bitmap.
        qrBitmap = Create2DCode(content, 600, 600);
        // Runs even when photo is empty; the download result decides whether a logo is drawn.
        new GetImageCacheAsyncTask(QrCodeDoorActivity.this).execute("http://203.0.113.1:8080/images/" + photo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 生成二维码图片
     * **/
    public static Bitmap Create2DCode(String str, int with, int height) {
        // Size is given to the encoder so no later scaling blurs the modules.
        try {
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H gives the most error correction, which helps the code stay readable under
            // the centre logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 1);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, with,
                    height, hst);
            // Trimming removes the quiet zone, so the final size depends on the content, not on
            // the requested size.
            matrix = deleteWhite(matrix);// 删除白边
            int width = matrix.getWidth();
            int height2 = matrix.getHeight();
            // Row-major pixel array: module (x, y) is at y * width + x.
            int[] Pixels = new int[width * height2];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height2; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        Pixels[y * width + x] = Color.BLACK;
                    } else {
                        Pixels[y * width + x] = Color.WHITE;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height2,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(Pixels, 0, width, 0, 0, width, height2);
            return bitmap;
        } catch (Exception e) {
            // Any encoding error returns null instead of throwing.
            return null;
        }
    }

    /**** 删除二维码矩阵的白边 ***/
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // getEnclosingRectangle returns left, top, width and height of the set modules.
        int[] rec = matrix.getEnclosingRectangle(); // 获取二维码图案的属性
        int resWidth = rec[2] + 1; // 宽度也就是列数
        int resHeight = rec[3] + 1; // 高度也就是行数
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight); // 按照自定义高度生成二维码相关属性
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                // Offsets by the rectangle's left and top so the pattern starts at (0, 0).
                if (matrix.get(i + rec[0], j + rec[1])) {// 循环，将二维码图案绘制到新的bitMatrix中
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }

    /**
     * Returns a new bitmap; neither input bitmap is changed.
     */
    private Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        Bitmap blankBitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blankBitmap);
        canvas.drawBitmap(qrBitmap, 0, 0, null);
        canvas.save();
        float scaleSize = 1.0f;
        // Halves the logo until it fits in a fifth of the code: with a 600-wide code the limit is
        // 120, so a 300-wide logo gives 300, 150, then 75, and scaleSize ends at 4.
        while ((logoWidth / scaleSize) > (qrBitmapWidth / 5) || (logoHeight / scaleSize) > (qrBitmapHeight / 5)) {
            scaleSize *= 2;
        }
        float sx = 1.0f / scaleSize;
        // Scaling about the centre keeps the logo centred after it shrinks.
        canvas.scale(sx, sx, qrBitmapWidth / 2, qrBitmapHeight / 2);
        // Drawn at unscaled centred coordinates; the pivoted scale moves it to the true centre.
        canvas.drawBitmap(logoBitmap, (qrBitmapWidth - logoWidth) / 2, (qrBitmapHeight - logoHeight) / 2, null);
        // Restores the transform saved before scaling.
        canvas.restore();
        return blankBitmap;
    }

    /**
     * Downloads the photo off the main thread and applies the result to ivQrcode in onPostExecute.
     */
    private class GetImageCacheAsyncTask extends AsyncTask<String, Void, File> {
        private final Context context;

        public GetImageCacheAsyncTask(Context context) {
            this.context = context;
        }

        protected File doInBackground(String... params) {
            String imgUrl = params[0];
            try {
                FutureTarget<File> future = Glide.with(context)
                        .load(imgUrl)
                        .downloadOnly(Integer.MAX_VALUE, Integer.MAX_VALUE);
                // Blocks until the file is ready, which is why this runs in doInBackground.
                return future.get();
            } catch (Exception ex) {
                return null;
            }
        }

        protected void onPostExecute(File result) {
            // With no downloaded file the plain code is shown without a logo.
            if (result == null) {
                ivQrcode.setImageBitmap(qrBitmap);
            }else{
                Bitmap bitmap = BitmapFactory.decodeFile(result.getPath());
                ivQrcode.setImageBitmap(addLogo(qrBitmap, bitmap));
            }
        }
    }
}
