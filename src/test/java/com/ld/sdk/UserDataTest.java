/*
 * Drives the account API and AccountManager for a signed-in player and checks both the callback
 * results and what the shared account server stored for that account. Each test starts from an
 * account that setUp registers and logs in. Two tests switch to the preset demo01 account for its
 * balance and VIP data. Asynchronous calls are awaited either through TestSupport.call or through
 * answer, which idles until a callback has filled the first slot of an array.
 */
package com.ld.sdk;

import static com.ld.sdk.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.account.imagecompress.oss.callback.OSSProgressCallback;
import com.ld.sdk.account.imagecompress.oss.model.PutObjectRequest;
import com.ld.stub.AccountServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** What a signed-in player asks for and changes. */
@RunWith(RobolectricTestRunner.class)
public class UserDataTest {
    /**
     * One server instance is shared across tests. setUp passes it to init, and the tests read
     * account state back from it by account name.
     */
    private final AccountServer server = TestSupport.shared();
    private final AccountApiImpl api = AccountApiImpl.getInstance();
    /**
     * Each test gets a new name from newName("user"), so gifts, tasks and bookings made in one
     * test do not show up in the next.
     */
    private String name;

    @Before
    public void setUp() {
        // Order matters: reset, then init against the server, then register (type 10), then login.
        // Login needs the account that register has just created.
        TestSupport.reset();
        TestSupport.init(server);
        name = TestSupport.newName("user");
        call(l -> AccountManager.getInstance().register(null, AccountFlowTest.info(name, "pass123"), l, 10, null));
        TestSupport.login(name, "pass123");
    }

    /**
     * Hands the caller a three-slot array to fill from its callback, then idles until slot 0 is
     * non-null. Every caller must therefore put a non-null value in slot 0 as its done signal;
     * slots 1 and 2 are read as they stand once that happens.
     */
    private static Object[] answer(java.util.function.Consumer<Object[]> call) {
        Object[] r = new Object[3];
        call.accept(r);
        TestSupport.idleUntil(() -> r[0] != null);
        return r;
    }

    @Test
    public void realNameAndNicknameAreStored() {
        AccountInfo info = new AccountInfo();
        info.card = "11010519491231002X";
        info.realName = "张三";
        // For this card, the second slot of the result must be "1". Afterwards the real-name flag
        // clears and the server holds the card number.
        assertEquals("1", call(l -> AccountApiImpl.getInstance().verifyIdCard(info, l))[1]); // adult
        assertFalse(AccountManager.getInstance().isRealNameMissing());
        assertEquals(info.card, server.account(name).optString("card"));
        info.nickName = "小明";
        // 1000 is the success code here, as it is for registration in UcTestBase.
        assertEquals(1000, call(l -> AccountApiImpl.getInstance().updateNickName(info, l))[0]);
        assertEquals("小明", server.account(name).optString("nickname"));
    }

    @Test
    public void accountDataMessagesAndVipText() {
        // A new account has VIP level "0" and three gift bags. Its third coupon is expired and its
        // first is not.
        Object[] r = answer(a -> api.queryAccountData(true, (c, m, d) -> a[0] = d));
        AccountData data = (AccountData) r[0];
        assertEquals("0", data.vipLevel);
        assertEquals(3, data.giftBagItemList.size());
        assertTrue(data.couponsItemList.get(2).isExpire);
        assertFalse(data.couponsItemList.get(0).isExpire);

        List<AccountMsgInfo> msgs = (List<AccountMsgInfo>) answer(a -> api.getMsgList(l -> a[0] = l))[0];
        assertEquals("实名认证", msgs.get(1).msg_title);
        // VIP level 0 maps to the plain-user text.
        assertEquals("普通用户", answer(a -> api.getVipInfo(t -> a[0] = t))[0]);
    }

    @Test
    public void ldBitBalanceAndDetails() {
        // demo01 carries preset balance and VIP data that a newly registered account lacks.
        TestSupport.login("demo01", "demo123");
        // The listener receives seven values. Only the code, the bit value and the balance are
        // kept, in slots 0 to 2; code 0 is boxed and so non-null, which lets answer stop waiting.
        Object[] r = answer(a -> AccountManager.getInstance().addLdBitListener((c, m, bit, score, vip, exp, bal) -> {
            a[0] = c;
            a[1] = bit;
            a[2] = bal;
        }));
        // Comparing as lists checks the three slots in order: code 0, bit "100", balance "12.50".
        assertEquals(Arrays.asList(0, "100", "12.50"), Arrays.asList(r));
        List<?> spent = (List<?>) answer(a -> api.getActiveDetails(d -> a[0] = d, "2"))[0];
        assertEquals(1, spent.size());
    }

    @Test
    public void giftsAreReceivedBespokenAndKept() {
        // Codes asserted below: 0 for a first claim, whose exchange code the server stores under
        // the gift id; 1 for a repeat claim; 3 when the account has no phone; and 2 for gift
        // "2001" asked with "102".
        Object[] r = answer(a -> api.receiveGift("1001", "101", "leidian", (c, m, code) -> {
            a[0] = c;
            a[1] = code;
        }));
        assertEquals(0, r[0]);
        String code = (String) r[1];
        assertEquals(code, server.account(name).optJSONObject("gifts").optString("1001"));
        assertEquals(1, answer(a -> api.receiveGift("1001", "101", "leidian", (c, m, x) -> a[0] = c))[0]);
        assertEquals(3, answer(a -> api.receiveGift("1002", "101", "leidian", (c, m, x) -> a[0] = c))[0]); // no phone
        assertEquals(2, answer(a -> api.receiveGift("2001", "102", "leidian", (c, m, x) -> a[0] = c))[0]);

        // Booking gift 1002 answers 0 the first time and 1 the second time, and in between
        // isBespeak reports the id as booked.
        assertEquals(0, call(l -> api.onBespeak("1002", l))[0]);
        assertTrue(api.isBespeak(1002));
        assertEquals(1, call(l -> api.onBespeak("1002", l))[0]);

        // The account data is refreshed first, so the local lookups below see gift 1001 with the
        // same code the claim returned. addReceivePackage then adds a record that querGiftCode
        // returns at once, with no waiting.
        answer(a -> api.queryAccountData(true, (c, m, d) -> a[0] = d));
        assertTrue(api.isReceivePackage(1001));
        assertEquals(code, api.querGiftCode("1001"));
        api.addReceivePackage(1002, "VIP礼包", "VIP-1", "2030-12-31");
        assertEquals("VIP-1", api.querGiftCode("1002"));
    }

    @Test
    public void tasksAreClaimedOnceReachedAndEnterGameReachesOne() {
        // Task t1 starts reached (status 1) and t2 does not (status 0). t2's reward is refused
        // with a message; t1's reward pays once (0) and answers 1 on the second try.
        List<GameTaskInfo> tasks = (List<GameTaskInfo>) answer(a -> AccountManager.getInstance().getGameTask2((c, m, l) -> a[0] = l))[0];
        assertEquals(1, tasks.get(0).status); // signed in today
        assertEquals(0, tasks.get(1).status);
        assertEquals("任务未达成", call(l -> AccountManager.getInstance().getGameTaskReward2(l, "t2"))[1]);
        assertEquals(0, call(l -> AccountManager.getInstance().getGameTaskReward2(l, "t1"))[0]);
        assertEquals(1, call(l -> AccountManager.getInstance().getGameTaskReward2(l, "t1"))[0]);

        GameInfo game = new GameInfo();
        game.roleName = "勇者";
        game.serverId = "s1";
        // Entering the game without a role id answers 3. With a role id it answers 0 and stores
        // the role name on the server. That reaches t2, so t2's reward pays and the balance then
        // reads "5".
        assertEquals(3, call(l -> api.entry_game(game, l))[0]); // no role id
        game.roleId = "r1";
        assertEquals(0, call(l -> api.entry_game(game, l))[0]);
        assertEquals("勇者", server.account(name).optJSONObject("role").optString("rolename"));
        assertEquals(0, call(l -> AccountManager.getInstance().getGameTaskReward2(l, "t2"))[0]);
        assertEquals("5", server.account(name).optString("ldbit"));
    }

    @Test
    public void ldqInfoIsCachedFunnelIsReportedAndTokenIsIssued() {
        // The first fetch waits on the server. The second call fills cached without any idling, so
        // its callback runs before the call returns and hands back an equal result.
        LDQInfoResult info = (LDQInfoResult) answer(a -> AccountManager.getInstance().getLdqInfo(i -> a[0] = i))[0];
        assertEquals("2.3.9", info.version);
        Object[] cached = new Object[1];
        AccountManager.getInstance().getLdqInfo(i -> cached[0] = i);
        assertEquals(info, cached[0]);

        // The server keeps the report as its two arguments joined as "3/1".
        assertEquals(0, call(l -> AccountManager.getInstance().reportFunnel(3, 1, l))[0]);
        assertTrue(server.reports().contains("3/1"));
        // The token, taken from slot 1, must match the usertoken stored on the server.
        Object token = call(api::getUserToken)[1];
        assertEquals(server.account(name).optString("usertoken"), token);
    }

    /**
     * Native graphics make setPixel and compress produce real PNG bytes, which the size checks
     * below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesAreCompressedAndUploaded() throws Exception {
        // The seeded random colours give the same 400 by 400 image on every run. Noise compresses
        // poorly, so its PNG stays far above the 20 KB limit tested below. The 0xFF000000 mask
        // keeps every pixel opaque.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Holds the last current and total byte counts reported by the upload.
        long[] progress = new long[2];
        OSSProgressCallback<PutObjectRequest> onProgress = (req, cur, total) -> {
            progress[0] = cur;
            progress[1] = total;
        };

        String url = (String) answer(a -> api.onAvatarImageUpload(file.getPath(), onProgress, (c, m, u) -> a[0] = u))[0];
        // The stored key is what follows "/files/" in the URL, hence the offset of 7, that
        // marker's length. The avatar upload is expected to store the file's bytes unchanged.
        assertTrue(Arrays.equals(Files.readAllBytes(file.toPath()), server.file(url.substring(url.indexOf("/files/") + 7))));
        // The last progress report must have current equal to total.
        assertEquals(progress[1], progress[0]);

        // With a limit of 20, the stored image must fit in 20 * 1024 = 20480 bytes.
        url = (String) answer(a -> api.onArticleImageUpload(file.getPath(), 20, onProgress, (c, m, u) -> a[0] = u))[0];
        assertTrue(server.file(url.substring(url.indexOf("/files/") + 7)).length <= 20 * 1024);

        // The list form accepts a null progress callback and answers one URL per path: two here,
        // for the same file given twice.
        List<?> urls = (List<?>) answer(a -> api.onArticleImageUpload(Arrays.asList(file.getPath(), file.getPath()), 20, null, (c, m, u) -> a[0] = u))[0];
        assertEquals(2, urls.size());
    }
}
