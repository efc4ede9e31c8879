/*
 * Drives the insure screen from the home tile to a stored quote request. The screen loads
 * companies and packages, looks up plates, collects ID card and licence photos from camera or
 * gallery, and takes the insured city, companies, packages and amounts before submitting. The
 * helpers seed cars into the server, type plates key by key, feed photo results back by writing
 * PNG bytes where the screen looks for them, and read the order the server records. submit
 * compares server.policies before and after the tap, so a test sees only the order it caused.
 * server is static and shared across tests, so a test that changes its catalogue puts it back.
 */
package com.brameria.scarsale.quote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brameria.scarsale.R;
import com.brameria.scarsale.ScreenTest;
import com.brameria.scarsale.ui.MainActivity;
import com.brameria.scarsale.ui.main.CityActivity;
import com.brameria.scarsale.ui.main.ProvinceActivity;
import com.brameria.scarsale.ui.main.TouBaoActivity;
import com.brameria.scarsale.ui.main.TouBaoOrderActivity;
import com.brameria.scarsale.utils.ConfigUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import scarserver.QuoteApi;
import scarserver.ScarServer;

/** From the home tab's insure tile to a quote request held by the server. */
public class QuoteTest extends ScreenTest {

    @Before
    public void sdCard() {
        // Marks external storage as mounted, because the gallery helper writes its pictures under
        // the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void insureTileLoadsCompaniesAndPackages() {
        // The first package is shown on open, with its items listed in the detail line.
        TouBaoActivity a = open("13950000001");
        assertEquals("超省套餐", text(a, R.id.tv_safe1));
        assertEquals("经济套餐", text(a, R.id.tv_safe2));
        assertEquals("安心套餐", text(a, R.id.tv_safe3));
        assertEquals("全面套餐", text(a, R.id.tv_safe4));
        assertEquals("自由选择", text(a, R.id.tv_safe5));
        assertEquals("车辆损失险 / 交强险 / ", text(a, R.id.tv_detail));
        ViewGroup companies = a.findViewById(R.id.lv_list);
        // Reads the four company rows in list order.
        String[] names = new String[companies.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = text(companies.getChildAt(i), R.id.bt_choose);
        }
        assertArrayEquals(new String[]{"人保财险", "平安保险", "太平洋保险", "中华联合"}, names);

        TouBaoActivity b;
        synchronized (server) { // the server answers nothing yet
            b = start(TouBaoActivity.class);
            click(b, R.id.tv_safe3); // a tab tapped before the packages arrive does nothing
        }
        // Once the lock is released, the first package still loads as usual.
        waitUntil(() -> b.findViewById(R.id.tv_detail) != null && text(b, R.id.tv_detail).equals("车辆损失险 / 交强险 / "));
    }

    @Test
    public void plateLookupNewCarAndEditModes() throws Exception {
        String phone = "13950000002";
        TouBaoActivity a = open(phone);
        // A stored car on the 粤 plate, with png(3) as its licence photo.
        QuoteApi.Car car = storeCar(server.userByPhone(phone).id, "粤B12345", "李四", "13712345678", png(3));

        click(a, R.id.ll_newcar); // new car, no plate yet
        assertEquals("新车未上牌", text(a, R.id.tv_chosecity));
        // New-car mode disables plate entry and the licence photo.
        assertFalse(a.findViewById(R.id.et_carnum).isEnabled());
        assertFalse(a.findViewById(R.id.ib_sfz_back_licence).isEnabled());
        // Tapping again leaves new-car mode and restores the default prefix.
        click(a, R.id.ll_newcar);
        assertEquals("京", text(a, R.id.tv_chosecity));
        assertTrue(a.findViewById(R.id.et_carnum).isEnabled());

        type(a, R.id.et_name, "王五");
        keys(a, R.id.et_carnum, "B12345"); // 京B12345 is unknown
        // An unknown plate clears the name that was typed.
        waitUntil(() -> text(a, R.id.et_name).isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_newcar).getVisibility());

        click(a, R.id.tv_chosecity);
        pick((AdapterView<?>) popup().getContentView(), 25); // 粤: the same plate is looked up again
        assertEquals("粤", text(a, R.id.tv_chosecity));
        // A known plate switches to edit mode: the stored name and phone fill in and are locked,
        // and the stored photos load.
        waitUntil(() -> a.findViewById(R.id.ll_editcar).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.ll_newcar).getVisibility());
        assertEquals("李四", text(a, R.id.et_name));
        assertEquals("13712345678", text(a, R.id.et_phone));
        assertFalse(a.findViewById(R.id.et_phone).isEnabled());
        assertFalse(a.findViewById(R.id.ib_sfz_front).isEnabled());
        waitUntil(() -> { // Picasso batches its results, so the clock has to run
            idleFor(50);
            return shows(a, R.id.ib_sfz_front) && shows(a, R.id.ib_sfz_back_licence);
        });

        click(a, R.id.tv_chosecity); // 京B12345, unknown: editable again, without the stored car's photos
        pick((AdapterView<?>) popup().getContentView(), 0);
        waitUntil(() -> text(a, R.id.et_phone).isEmpty());
        for (int id : new int[]{R.id.et_name, R.id.et_phone, R.id.ib_sfz_front, R.id.ib_sfz_back, R.id.ib_sfz_back_licence}) {
            assertTrue(a.findViewById(id).isEnabled());
        }
        assertFalse(shows(a, R.id.ib_sfz_front) || shows(a, R.id.ib_sfz_back_licence));
        type(a, R.id.et_name, "王五");
        type(a, R.id.et_phone, "13700000000");
        // Submit checks the photos only after the name and phone.
        click(a, R.id.bt_commit);
        assertEquals("请上传身份证正面照", toast());
        photos(a);
        company(a, 1);
        assertEquals("京B12345", submit(a).carNo); // a new car beside the stored one
        // The stored car is left unchanged, and the user now has two cars.
        assertEquals("粤B12345", car.carNo);
        assertEquals("李四", car.applicant);
        assertEquals(2, server.quoteApi.cars.stream().filter(c -> c.userId.equals(car.userId)).count());

        TouBaoActivity b = start(TouBaoActivity.class); // a new screen on the stored plate
        waitUntil(() -> ((ViewGroup) b.findViewById(R.id.lv_list)).getChildCount() == 4);
        click(b, R.id.tv_chosecity);
        pick((AdapterView<?>) popup().getContentView(), 25);
        keys(b, R.id.et_carnum, "B12345");
        waitUntil(() -> text(b, R.id.et_name).equals("李四"));

        click(b, R.id.ll_editcar); // edit the stored data: a new phone, the stored photos
        assertTrue(b.findViewById(R.id.et_phone).isEnabled());
        type(b, R.id.et_phone, "13787654321");
        company(b, 0);
        ScarServer.Policy p = submit(b);
        assertEquals("粤B12345", p.carNo);
        assertEquals("13787654321", p.moblie);
        assertEquals("13787654321", car.moblie);
        // The stored licence photo is kept when it is not replaced.
        assertArrayEquals(png(3), server.file(car.drivinglicense));
        assertEquals(2, server.quoteApi.cars.stream().filter(c -> c.userId.equals(car.userId)).count());
    }

    @Test
    public void photosFromCameraAndGallery() throws Exception {
        TouBaoActivity a = open("13950000003");
        // An unknown plate leaves every field editable.
        plate(a, "D11111");
        type(a, R.id.et_name, "赵六");
        type(a, R.id.et_phone, "13811112222");
        photos(a);
        for (int id : new int[]{R.id.ib_sfz_front, R.id.ib_sfz_back, R.id.ib_sfz_back_licence}) {
            assertTrue(shows(a, id)); // the thumbnail of the 40x30 picture
        }
        company(a, 3);
        ScarServer.Policy p = submit(a);
        // Each photo reaches the server byte for byte as written: png(1) front, png(2) back,
        // png(3) licence.
        QuoteApi.Car car = server.quoteApi.car(p.userId, "京D11111");
        assertArrayEquals(png(1), server.file(car.cardUp));
        assertArrayEquals(png(2), server.file(car.cardDown));
        assertArrayEquals(png(3), server.file(car.drivinglicense));
    }

    @Test
    public void insuredCityFromProvinceAndCity() throws Exception {
        TouBaoActivity a = open("13950000004");
        // Robolectric does not deliver activity results, so each result intent is handed back
        // explicitly, from city to province and then from province to the insure screen.
        click(a, R.id.rl_toubaocity);
        Intent toProvince = shadowOf(a).peekNextStartedActivityForResult().intent;
        ProvinceActivity province = next(a, ProvinceActivity.class);
        ListView provinces = province.findViewById(R.id.lv_province);
        // Three provinces load; row 1 is 广东, and row 1 of its cities is 深圳, which the order
        // carries as city 22.
        waitUntil(() -> provinces.getChildCount() == 3);
        assertEquals("广东", text(provinces.getChildAt(1), R.id.tv_single));
        pick(provinces, 1);
        Intent toCity = shadowOf(province).peekNextStartedActivityForResult().intent;
        CityActivity city = next(province, CityActivity.class);
        assertEquals("广东", text(city, R.id.tv_province));
        ListView cities = city.findViewById(R.id.lv_city);
        waitUntil(() -> cities.getChildCount() == 3);
        pick(cities, 1);
        assertTrue(city.isFinishing());
        shadowOf(province).receiveResult(toCity, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertTrue(province.isFinishing());
        shadowOf(a).receiveResult(toProvince, Activity.RESULT_OK, shadowOf(province).getResultIntent());
        assertEquals("深圳", text(a, R.id.tv_city));

        plate(a, "E22222");
        type(a, R.id.et_name, "钱七");
        type(a, R.id.et_phone, "13822223333");
        photos(a);
        company(a, 1);
        assertEquals("22", submit(a).cityid);
    }

    @Test
    public void companiesPackageAmountsAndFreeChoice() throws Exception {
        TouBaoActivity a = open("13950000005");
        // At most two companies: the third pick is refused. Unpicking 1 frees a slot, which leaves
        // 0 and 2, submitted as ids 1,3.
        company(a, 0);
        company(a, 1);
        company(a, 2);
        assertEquals("最多只能选择2家投保公司", toast());
        company(a, 1); // unpicked, so the third one can be picked
        company(a, 2);

        // Free choice starts its list with 交强险; the economy package lists three items.
        click(a, R.id.tv_safe5);
        waitUntil(() -> text(a, R.id.tv_detail).startsWith("交强险 / "));
        click(a, R.id.tv_safe2);
        waitUntil(() -> text(a, R.id.tv_detail).equals("车辆损失险 / 第三者责任险 / 交强险 / "));
        // Package 4 is free choice. Its items start with 9 entries, and 9 + 5 = 14 after the loop.
        JsonArray free = server.catalogue.getAsJsonArray("packages").get(4).getAsJsonObject().getAsJsonArray("items");
        synchronized (server) { // 14 items, one more than the 13 flags it began with
            for (String id : new String[]{"5", "6", "7", "8", "3"}) {
                free.add(id);
            }
        }
        try {
            click(a, R.id.tv_safe5); // opened again: its fixed items once
            waitUntil(() -> text(a, R.id.tv_detail).startsWith("交强险 / "));
            click(a, R.id.rl_listview_showorhide);
            assertEquals(View.VISIBLE, a.findViewById(R.id.mylistview_autoinsurance_cheap).getVisibility());
            waitUntil(() -> ((ListView) a.findViewById(R.id.mylistview_autoinsurance_cheap)).getChildCount() == 14);
        } finally {
            synchronized (server) {
                // Trimming back to nine entries restores the catalogue that other tests read, even
                // when an assertion above fails.
                while (free.size() > 9) {
                    free.remove(9);
                }
            }
        }
        ListView items = a.findViewById(R.id.mylistview_autoinsurance_cheap);
        // Rows toggle when tapped: row 7's second tap drops it, so the submitted list holds the
        // fixed rows plus rows 4 and 13.
        pick(items, 4);
        pick(items, 7);
        pick(items, 7); // picked and dropped again
        pick(items, 13); // 全车盗抢险
        // Amounts are picked by popup index: 4 gives 50万 on row 2, and 2 gives 5万 on row 4.
        amount(items, 2, 4); // 第三者责任险 50万
        amount(items, 4, 2); // 司机座位责任险 5万
        assertEquals("50万", text(items.getChildAt(2), R.id.tv_jine));
        items.getChildAt(1).findViewById(R.id.ll_bujimianpei).performClick(); // 车辆损失险 deductible
        items.getChildAt(4).findViewById(R.id.ll_bujimianpei).performClick(); // so is 司机座位责任险: each row by its own state
        click(a, R.id.rl_listview_showorhide); // hidden and shown: the rows are drawn anew and keep the choices
        click(a, R.id.rl_listview_showorhide);

        plate(a, "F33333");
        type(a, R.id.et_name, "孙八");
        type(a, R.id.et_phone, "13833334444");
        photos(a);
        ScarServer.Policy p = submit(a);
        assertEquals("1,3", p.safecompanyid);
        assertEquals("人保财险,太平洋保险", p.safename);
        assertEquals("15", p.classifyid);
        assertEquals("自由选择", p.name);
        // Compared as parsed JSON, so key order and quoting do not matter.
        assertEquals(JsonParser.parseString("[{safeid:'9',coverage:'0',nondeductible:'0'},"
                + "{safeid:'1',coverage:'0',nondeductible:'0'},{safeid:'2',coverage:'50万',nondeductible:'1'},"
                + "{safeid:'4',coverage:'5万',nondeductible:'0'},{safeid:'3',coverage:'0',nondeductible:'1'}]"),
                JsonParser.parseString(p.safeLists));
    }

    @Test
    public void submitOpensOrders() throws Exception {
        String phone = "13950000006";
        TouBaoActivity a = open(phone);
        // A lower-case plate body comes back upper-cased, with the starting 京 prefix.
        plate(a, "c54321");
        type(a, R.id.et_name, "周九");
        type(a, R.id.et_phone, "13866667777");
        photos(a);
        company(a, 1);
        click(a, R.id.tv_safe2);
        waitUntil(() -> text(a, R.id.tv_detail).equals("车辆损失险 / 第三者责任险 / 交强险 / "));
        click(a, R.id.rl_listview_showorhide);
        ListView items = a.findViewById(R.id.mylistview_autoinsurance_cheap);
        // The economy package shows three rows.
        waitUntil(() -> items.getChildCount() == 3);
        items.getChildAt(0).findViewById(R.id.ll_bujimianpei).performClick(); // 车辆损失险 deductible
        items.getChildAt(1).findViewById(R.id.ll_bujimianpei).performClick(); // so is 第三者责任险: each row by its own state
        amount(items, 1, 2); // 20万
        click(a, R.id.rl_listview_showorhide); // hidden and shown: the rows are drawn anew and keep the choices
        click(a, R.id.rl_listview_showorhide);
        ScarServer.Policy p = submit(a);
        // Submitting finishes the screen and opens the orders screen.
        assertEquals("提交成功,核价完成约需要10分钟", toast());
        assertTrue(a.isFinishing());
        assertTrue(p.orderNum.length() > 0);
        assertEquals(server.userByPhone(phone).id, p.userId);
        assertTrue(p.createtime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("京C54321", p.carNo);
        assertEquals("周九", p.applicant);
        assertEquals("13866667777", p.moblie);
        // No city was picked, so this is the screen's starting city id.
        assertEquals("8", p.cityid);
        assertEquals("2", p.safecompanyid);
        assertEquals("平安保险", p.safename);
        assertEquals("12", p.classifyid);
        assertEquals("经济套餐", p.name);
        assertEquals(JsonParser.parseString("[{safeid:'1',coverage:'0',nondeductible:'0'},"
                + "{safeid:'2',coverage:'20万',nondeductible:'0'},{safeid:'9',coverage:'0',nondeductible:'0'}]"),
                JsonParser.parseString(p.safeLists));
        // A new order starts in state 0.
        assertEquals(0, p.state);
    }

    @Test
    public void submitChecksEachField() throws Exception {
        String phone = "13950000007";
        TouBaoActivity a = open(phone);
        String userId = server.userByPhone(phone).id;
        // Checks run in a fixed order, with one toast per tap: name, phone present, front ID
        // photo, company, phone format, then the server's plate and licence checks.
        click(a, R.id.bt_commit);
        assertEquals("姓名不能为空", toast());
        type(a, R.id.et_name, "吴十");
        click(a, R.id.bt_commit);
        assertEquals("手机号不能为空", toast());
        // Seven digits pass the emptiness check and fail only the later format check.
        type(a, R.id.et_phone, "1380000");
        click(a, R.id.bt_commit);
        assertEquals("请上传身份证正面照", toast());
        photo(a, R.id.ib_sfz_front, true, png(1));
        photo(a, R.id.ib_sfz_back, false, png(2));
        click(a, R.id.bt_commit);
        assertEquals("请选择投保公司", toast());
        company(a, 0);
        click(a, R.id.bt_commit);
        assertEquals("请确认您输入的号码格式是否正确", toast());
        type(a, R.id.et_phone, "13899990000");
        click(a, R.id.bt_commit); // no plate: the server refuses
        waitUntil(() -> "请输入正确的车牌号".equals(toast()));
        plate(a, "G44444"); // an unknown plate clears name and phone
        type(a, R.id.et_name, "吴十");
        type(a, R.id.et_phone, "13899990000");
        click(a, R.id.bt_commit);
        waitUntil(() -> "请上传行驶证照片".equals(toast()));
        // None of the refused taps left an order.
        assertTrue(server.policies.stream().noneMatch(p -> p.userId.equals(userId)));

        storeCar(userId, "京H55555", "吴十", "13899990000", null); // with its ID card photos, no licence
        TouBaoActivity b = start(TouBaoActivity.class);
        waitUntil(() -> ((ViewGroup) b.findViewById(R.id.lv_list)).getChildCount() == 4);
        // The starting prefix makes this 京H55555, the stored plate. It fills the name and phone
        // and keeps the stored ID photos, but it has no licence.
        keys(b, R.id.et_carnum, "H55555");
        waitUntil(() -> text(b, R.id.et_name).equals("吴十"));
        company(b, 0);
        click(b, R.id.bt_commit);
        waitUntil(() -> "请上传行驶证照片".equals(toast()));

    }

    // ---------------------------------------------------------------- helpers

    /** A car stored on the server for the user, with its two ID card photos and the licence photo if given. */
    private static QuoteApi.Car storeCar(String userId, String carNo, String applicant, String moblie, byte[] licence) throws Exception {
        QuoteApi.Car car = new QuoteApi.Car();
        // Files are kept on the server, and the car refers to them by the names keepFile returns.
        car.id = server.newId();
        car.userId = userId;
        car.carNo = carNo;
        car.applicant = applicant;
        car.moblie = moblie;
        car.cardUp = server.keepFile("up.png", png(1));
        car.cardDown = server.keepFile("down.png", png(2));
        if (licence != null) {
            car.drivinglicense = server.keepFile("licence.png", licence);
        }
        // Taken under the server's lock, like the catalogue changes, so the add does not overlap
        // the app's requests.
        synchronized (server) {
            server.quoteApi.cars.add(car);
        }
        return car;
    }

    /** Logs in, taps the home tab's insure tile and waits for the companies and the first package. */
    private static TouBaoActivity open(String phone) {
        MainActivity main = loginApproved(phone);
        click(main, R.id.ll_toubao);
        TouBaoActivity a = next(main, TouBaoActivity.class);
        // Four company rows and a non-empty detail line mean both the companies and the first
        // package have arrived.
        waitUntil(() -> ((ViewGroup) a.findViewById(R.id.lv_list)).getChildCount() == 4
                && a.findViewById(R.id.tv_detail) != null && !text(a, R.id.tv_detail).isEmpty());
        return a;
    }

    /** Types key by key, as the keyboard does. */
    private static void keys(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        for (char c : text.toCharArray()) {
            // Appending one character at a time fires the field's text watchers once per key, as
            // typing would.
            e.getText().append(c);
        }
        idleFor(10);
    }

    /** Types the plate and waits for its lookup. */
    private static void plate(Activity a, String body) {
        keys(a, R.id.et_carnum, body);
        // The lookup shows a dialog; the answer has arrived once the latest dialog is closed.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void company(Activity a, int i) {
        ((ViewGroup) a.findViewById(R.id.lv_list)).getChildAt(i).findViewById(R.id.bt_choose).performClick();
    }

    private static PopupWindow popup() {
        // Idling first lets a popup opened by the last tap appear. The popup is returned even when
        // it is closed.
        idleFor(10);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void pick(AdapterView<?> list, int position) {
        idleFor(10);
        // The child index is the position minus the first visible row, so the position must be on
        // screen.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue(list.performItemClick(row, position, list.getItemIdAtPosition(position)));
        idleFor(10);
    }

    /** Taps the amount of a package row and the n-th amount of its popup. */
    private static void amount(ListView items, int row, int n) {
        items.getChildAt(row).findViewById(R.id.tv_jine).performClick();
        pick((AdapterView<?>) popup().getContentView(), n);
    }

    /** The ID card by camera, its back and the driving licence from the gallery. */
    private static void photos(TouBaoActivity a) throws Exception {
        photo(a, R.id.ib_sfz_front, true, png(1));
        photo(a, R.id.ib_sfz_back, false, png(2));
        photo(a, R.id.ib_sfz_back_licence, false, png(3));
    }

    /** Taps the photo, then camera or gallery in PhotoPopup, and returns a picture as they would. */
    private static void photo(TouBaoActivity a, int id, boolean camera, byte[] picture) throws Exception {
        click(a, id);
        popup().getContentView().findViewById(camera ? R.id.btn_camera : R.id.btn_photo).performClick();
        // The camera or gallery launch is taken from the for-result queue. The next line drops the
        // same launch from the plain queue, which submit later reads for the order screen.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        Intent result = null;
        File file;
        if (camera) {
            // The camera writes to the path the screen stored under key_camera and returns no
            // data. A gallery pick returns its file path in extra_list.
            file = new File((String) ConfigUtils.read("key_camera", ""));
        } else {
            file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + id + ".png");
            file.getParentFile().mkdirs();
            ArrayList<String> picked = new ArrayList<>();
            picked.add(file.getPath());
            result = new Intent().putStringArrayListExtra("extra_list", picked);
        }
        // The picture is written before the result arrives, so the file exists when the screen
        // handles the result.
        Files.write(file.toPath(), picture);
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** Submits and returns the order the server now holds for this user. */
    private static ScarServer.Policy submit(TouBaoActivity a) {
        // The new order is the one appended after this count: with 3 orders before, it is get(3).
        int before = server.policies.size();
        click(a, R.id.bt_commit);
        waitForNext(a);
        assertEquals(TouBaoOrderActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before + 1, server.policies.size());
        return server.policies.get(before);
    }

    private static boolean shows(Activity a, int id) {
        Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        // Only png's pictures are 40 pixels wide, so an empty view or any other drawable counts as
        // not shown.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 40;
    }

    private static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    /** A small PNG picture of its own colour. */
    private static byte[] png(int n) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // One pixel at (n, n), coloured by n, makes each picture's bytes differ, so each file on
        // the server can be matched to its source.
        image.setRGB(n, n, 0xFF0000 * n);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
