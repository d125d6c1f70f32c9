/*
 * A popup that slides in from the left edge of the Activity and hosts a back stack of account
 * pages. The constructor inflates the layout, shows the window, puts the home page on the stack,
 * starts an account-data request and records a page view. Each clickable element carries an
 * integer tag. onClick dispatches on that tag to push lazily created, cached page views, or to
 * step back, close or log out. mCurrentView always mirrors the top of mViewStack. setAccountAndVip
 * switches the header between the user-info bar and a plain title bar for whichever page is on
 * top. Package-private fields are shared with the callback and listener classes that receive this
 * instance.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.accountview.AccountManagerView;
import com.ld.sdk.account.ui.accountview.AccountMsgView;
import com.ld.sdk.account.ui.accountview.AccountPageView;
import com.ld.sdk.account.ui.accountview.BaseAccountView;
import com.ld.sdk.account.ui.accountview.CouponsAccountView;
import com.ld.sdk.account.ui.accountview.GameTaskAccountView;
import com.ld.sdk.account.ui.accountview.GiftBagAccountView;
import com.ld.sdk.account.ui.accountview.LDBitChargeView;
import com.ld.sdk.account.ui.accountview.LdVipPage;
import com.ld.sdk.account.ui.accountview.LdbitDetailsView;
import com.ld.sdk.account.ui.accountview.LoadingView;
import com.ld.sdk.account.ui.accountview.ModifyPasswordView;
import com.ld.sdk.account.ui.accountview.MoneyBagView;
import com.ld.sdk.account.ui.accountview.OrdersAccountView;
import com.ld.sdk.account.ui.accountview.UnbindPhoneView;
import com.ld.sdk.account.ui.accountview.VerifyIdCardView;
import com.ld.sdk.account.ui.stackview.weight.CircleImageView;
import com.ld.sdk.common.util.ResourceHelper;
import com.ld.sdk.stat.AnalyticsTracker;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Stack;

public class UserCenterPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Page back stack with the home page at the bottom. Pages are cached in their own fields, so
     * the same instance can sit in the stack more than once.
     */
    private Stack<BaseAccountView> mViewStack = new Stack<>();
    /**
     * Set on every push and pop to the stack's top entry; dismiss and the header logic decide by
     * its type.
     */
    private BaseAccountView mCurrentView;
    private RelativeLayout centerView;
    Activity mActivity;
    /**
     * The panel that is translated in and out by startPopWindowAnimation.
     */
    FrameLayout mUserCenterDialogLayout;
    private TextView titleView;
    private ImageView backView;
    ImageView vipImageView;
    /**
     * Shown only while the user info says the account is not identity-verified; see
     * checkCardVerify.
     */
    private View verify_card_hot;
    private CircleImageView profile_image;
    private RelativeLayout user_info_layout;
    private TextView user_name;
    private ImageView setting_img;
    private RelativeLayout title_layout;
    AccountData mAccountData;
    /**
     * Read once at construction and passed to the pages that lay out differently in landscape.
     */
    private boolean isLandscape;
    /**
     * Text for the VIP toast; showVipLevelInfo shows nothing while it is null or empty.
     */
    String mVipInfoText;
    /**
     * Cancelled by closeToast on every page push, so a VIP toast does not stay over a new page.
     */
    Toast mToast;
    /**
     * Passed to the home page on every getAccountPageView call, but to the game task page only
     * when that page is first created.
     */
    List<GameTaskInfo> gameTaskInfos;
    //页面
    AccountPageView accountPageView;
    private OrdersAccountView ordersAccountView;
    private CouponsAccountView couponsAccountView;
    private GiftBagAccountView giftBagAccountView;
    private VerifyIdCardView verifyIdCardView;
    private AccountManagerView accountManagerView;
    private AccountMsgView accountMsgView;
    private ModifyPasswordView modifyPasswordView;
    private UnbindPhoneView unbindPhoneView;
    private LoadingView loadingView;
    private LdVipPage ldVipPage;
    private MoneyBagView moneyBagView;
    private LDBitChargeView ldBitChargeView;
    private LdbitDetailsView ldbitDetailsView;
    private GameTaskAccountView gameTaskAccountView;
    /**
     * Slide distance in pixels for the open and close animations; a width of 600 moves the panel
     * between -600 and 0.
     */
    int mPopupWindowWidth;
    /**
     * When true, dismiss closes the window at once instead of stepping back a page. It is set by
     * the quit and close actions.
     */
    boolean isUserClickClose = false;
    /**
     * False while a slide animation is running; dismiss ignores calls during that time.
     */
    boolean isAnimationEnd = true;
    boolean isShowFlyingBall;

    /**
     * Tag values read by onClick. A view only triggers an action if its tag is one of these.
     */
    public static final int OPERATE_JUMP_ACCOUNT_PAGE = 1000;
    public static final int OPERATE_JUMP_ACCOUNT_BIND_PHONE = 2000;
    public static final int OPERATE_JUMP_ACCOUNT_CHANGE_PHONE = 3000;
    public static final int OPERATE_JUMP_ACCOUNT_UPDATE_PASSWORD = 4000;
    public static final int OPERATE_JUMP_ACCOUNT_GIFT_BAG = 5000;
    public static final int OPERATE_JUMP_ACCOUNT_ORDER = 6000;
    public static final int OPERATE_JUMP_ACCOUNT_COUPONS = 7000;
    public static final int OPERATE_JUMP_ACCOUNT_QUIT = 8000;
    public static final int OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD = 9000;
    public static final int OPERATE_JUMP_ACCOUNT_MSG = 10000;
    public static final int OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER = 11000;
    public static final int OPERATE_JUMP_ACCOUNT_MODIFY_PASSWORD = 12000;
    public static final int OPERATE_JUMP_ACCOUNT_BACK = 13000;
    public static final int OPERATE_JUMP_ACCOUNT_CLOSE = 14000;
    public static final int OPERATE_JUMP_SHOW_VIP_LEVEL = 15000;
    public static final int OPERATE_JUMP_RELOAD_DATA = 17000;
    public static final int OPERATE_JUMP_MONEY_BAG = 18000;
    public static final int OPERATE_JUMP_VIP_PAGE = 19000;
    public static final int OPERATE_JUMP_LDBIT_CHARGE = 20000;
    public static final int OPERATE_JUMP_GAME_TASK = 21000;
    public static final int OPERATE_JUMP_LDBIT_DETAILS = 22000;


    /**
     * The order matters: the orientation must be known before findViews, because findViews shows
     * the window and creates pages that take the flag. The data request starts only after the
     * views exist.
     */
    public UserCenterPopupWindow(Activity activity, boolean isShowFlyingBall, int jumpStyle) {
        super(activity);
        this.isShowFlyingBall = isShowFlyingBall;
        mActivity = activity;
        isLandscape = mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        findViews(activity, jumpStyle);
        getUserData();
        AnalyticsTracker.getInstance().trackPage(activity, "悬浮窗-主页");
    }


    private void findViews(Activity activity, int jumpStyle) {
        // Layouts and ids are looked up by name at runtime, so the resource names must match the
        // packaged resources.
        View contentView = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("ld_user_center_dialog_layout", "layout", activity.getPackageName()), null);
        mUserCenterDialogLayout = (FrameLayout) ResourceHelper.findView(activity, "user_center_dialog_layout", contentView);
        LinearLayout contentLayout = (LinearLayout) ResourceHelper.findView(activity, "tv_content", contentView);
        centerView = (RelativeLayout) ResourceHelper.findView(activity, "centerLayout", contentView);
        titleView = (TextView) ResourceHelper.findView(activity, "titleView", contentView);
        backView = (ImageView) ResourceHelper.findView(activity, "backView", contentView);
        vipImageView = (ImageView) ResourceHelper.findView(activity, "vipImageView", contentView);
        profile_image = (CircleImageView) ResourceHelper.findView(activity, "profile_image", contentView);
        user_name = (TextView) ResourceHelper.findView(activity, "user_name", contentView);
        setting_img = (ImageView) ResourceHelper.findView(activity, "setting_img", contentView);
        title_layout = (RelativeLayout) ResourceHelper.findView(activity, "title_layout", contentView);
        verify_card_hot = (TextView) ResourceHelper.findView(activity, "verify_card_hot", contentView);
        user_info_layout = (RelativeLayout) ResourceHelper.findView(activity, "user_info_layout", contentView);
        // The user-info area and the settings icon share one tag, so both open account management.
        user_info_layout.setTag(OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER);
        user_info_layout.setOnClickListener(this);
        backView.setTag(OPERATE_JUMP_ACCOUNT_BACK);
        backView.setOnClickListener(this);
        vipImageView.setTag(OPERATE_JUMP_SHOW_VIP_LEVEL);
        vipImageView.setOnClickListener(this);
        setting_img.setTag(OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER);
        setting_img.setOnClickListener(this);
        // Runs after every header view is bound, because showing the window and pushing the home
        // page call setAccountAndVip, which writes to those views.
        setPopupWindow(contentView, activity, jumpStyle);
        checkCardVerify();
    }


    /**
     * Closes the window without the page stepping and animation of the overridden dismiss. The dim
     * flag is cleared only while the Activity is still alive.
     */
    public void superDismiss() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // Ignores repeated outside taps or Back presses while the panel is sliding.
        if (!isAnimationEnd) return;
        // An outside tap or Back press on a subpage steps back one page. Only the home or loading
        // page, or a user-requested close, goes on to the slide-out.
        if (!isUserClickClose && mCurrentView != null && !(mCurrentView instanceof AccountPageView)
                && !(mCurrentView instanceof LoadingView)) {
            popViewFromStack();
            return;
        }
        // Slides the panel out; CloseAnimationHandler receives control when the animation ends.
        startPopWindowAnimation(false, new CloseAnimationHandler(this));
    }

    private void setPopupWindow(View contentView, Activity activity, int jumpStyle) {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches and the Back key reach dismiss on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        pushView2Stack(getAccountPageView());
        // Full height at the start edge; the actual panel width is settled once layout has run.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.START, 0, 0);
        setLayoutWidth(contentView, activity);
        setOnDismissListener(new PopupDismissListener(this));
        setTouchInterceptor(new TouchInterceptorImpl(this));
        //前往充值页面
        if (jumpStyle == OPERATE_JUMP_LDBIT_CHARGE) {
            View view = new View(activity);
            view.setTag(OPERATE_JUMP_LDBIT_CHARGE);
            view.setOnClickListener(this);
            view.performClick();
        }
    }

    private void setLayoutWidth(View contentView, Activity activity) {
        // Runs after showAtLocation, so isShowing is true here and this push really places the
        // home page on the stack.
        pushView2Stack(getAccountPageView());
        ViewTreeObserver vtObserver = contentView.getViewTreeObserver();
        vtObserver.addOnGlobalLayoutListener(new LayoutReadyListener(this, contentView, activity));
    }


    /**
     * Opening slides from -mPopupWindowWidth to 0 and closing from 0 to -mPopupWindowWidth over
     * 300 ms. fillAfter keeps the closed panel off screen until the window goes away.
     */
    final void startPopWindowAnimation(boolean isOpen, AnimationEndHandler handler) {
        isAnimationEnd = false;
        if (mUserCenterDialogLayout == null || !this.isShowing()) return;
        int from = 0;
        int to = 0;
        if (isOpen) {
            from = -mPopupWindowWidth;
            to = 0;
        } else {
            from = 0;
            to = -mPopupWindowWidth;
        }

        TranslateAnimation animation = new TranslateAnimation(from, to, 0, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        mUserCenterDialogLayout.startAnimation(animation);
        mUserCenterDialogLayout.startAnimation(animation);
        animation.setAnimationListener(new AnimationEndListener(this, isOpen, handler));
    }


    /**
     * 点击跳转页面
     */
    private void pushView2Stack(BaseAccountView accountView) {
        // Pushes are ignored while the window is not showing.
        if (!this.isShowing()) {
            return;
        }
        closeToast();
        centerView.removeAllViews();
        // Only the previous top loses focus; it stays on the stack for Back to return to.
        if (mViewStack.size() > 0) {
            View view = mViewStack.peek();
            view.clearFocus();
        }
        // Nothing checks for duplicates, so re-opening the home page adds another entry for the
        // same instance.
        mViewStack.push(accountView);
        mCurrentView = accountView;
        // The header is updated for the new page before the page resets itself and is attached as
        // the only child of centerView.
        setAccountAndVip();
        mCurrentView.resetView();
        centerView.removeAllViews();
        centerView.addView(accountView);
        accountView.requestFocus();
    }


    private View popViewFromStack() {
        // Stepping back needs at least two entries and a visible window. Otherwise the window is
        // dismissed and null is returned.
        if (mViewStack.size() > 1 && this.isShowing()) {
            if (mCurrentView instanceof LdVipPage) {
                // When the VIP page's web content handles the back step itself, the stack is left
                // unchanged and null is returned.
                if (ldVipPage != null && ldVipPage.isWebBack()) {
                    return null;
                }
            }
            View view = mViewStack.pop();
            view.clearFocus();
            view = mViewStack.peek();
            mCurrentView = (BaseAccountView) view;
            setAccountAndVip();
            mCurrentView.resetView();
            centerView.removeAllViews();
            centerView.addView(view);
            view.requestFocus();
            // Returning to the home page refreshes the verification badge, the message dot and the
            // game task list. getAccountPageView is called only for its showGameTask side effect.
            if (view instanceof AccountPageView && accountPageView != null) {
                checkCardVerify();
                accountPageView.updateHotShow(mActivity);
                getAccountPageView();
            }
            return view;
        } else {
            dismiss();
            return null;
        }
    }


    final void setAccountAndVip() {
        // The home and loading pages show the user-info bar with the page title as the user name.
        // Every other page shows the title bar instead.
        if ((mCurrentView instanceof AccountPageView) || ((mCurrentView instanceof LoadingView))) {
            title_layout.setVisibility(View.GONE);
            user_info_layout.setVisibility(View.VISIBLE);
            user_name.setText(mCurrentView.getTitle());
            // The badge is updated only for a logged-in session; otherwise its visibility stays as
            // it was.
            if (AccountApiImpl.getInstance().isLogin() && (AccountManager.getInstance().getCurSession2() != null) && vipImageView != null) {

                if (mAccountData != null && mAccountData.vipLevel != null && !mAccountData.vipLevel.equals("0")) {
                    try {
                        // The level picks the drawable by name, so level "3" looks up ld_vip3. A
                        // failed lookup hides the badge instead of failing the header update.
                        String drawableStr = String.format("ld_vip%s", mAccountData.vipLevel);
                        vipImageView.setVisibility(View.VISIBLE);
                        vipImageView.setImageDrawable(ContextCompat.getDrawable(mActivity, ResourceHelper.getResourceId(mActivity, "drawable", drawableStr)));
                    } catch (Exception e) {
                        vipImageView.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {
                    vipImageView.setVisibility(View.GONE);
                }
            }
        } else {
            title_layout.setVisibility(View.VISIBLE);
            user_info_layout.setVisibility(View.GONE);
            titleView.setText(mCurrentView.getTitle());
        }
    }

    final void closeToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }


    /**
     * Builds a toast from a custom layout and records the badge's window position before showing
     * it. Placement is left to ToastPositionListener, which runs once the toast view has been laid
     * out and its size is known. Any failure only logs.
     */
    private void showVipLevelInfo() {
        try {
            if (mVipInfoText == null || mVipInfoText.equals("")) return;
            View toastView = LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("ld_vip_level_info_layout", "layout", mActivity.getPackageName()), null);
            TextView textView = (TextView) toastView.findViewById(mActivity.getResources().getIdentifier("vip_level_info_tv", "id", mActivity.getPackageName()));
            textView.setText(mVipInfoText);
            int[] locations = new int[2];
            vipImageView.getLocationInWindow(locations);
            int x = locations[0];
            int y = locations[1];
            Toast toast = new Toast(mActivity);
            toast.setView(toastView);
            toast.show();
            ViewTreeObserver vtObserver = toastView.getViewTreeObserver();
            vtObserver.addOnGlobalLayoutListener(new ToastPositionListener(this, toast, toastView, x, y));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    final void showUserAvatar() {
        Session session = AccountManager.getInstance().getCurSession2();
        // With no avatar URL the current image is left unchanged.
        if (session != null && session.avatarUrl != null && !session.avatarUrl.equals("")) {
            ImageLoader.getInstance().displayImage(session.avatarUrl, profile_image);
        }
    }


    @Override
    public void onClick(View view) {
        // Unboxes the tag, so every view routed here must carry an Integer tag; a missing tag
        // throws.
        int operate = (int) view.getTag();
        switch (operate) {
            case OPERATE_JUMP_ACCOUNT_PAGE:      //主页面
                pushView2Stack(getAccountPageView());
                break;
            case OPERATE_JUMP_ACCOUNT_BIND_PHONE:
                // Both phone binding and password update open LoginActivity instead of pushing a
                // page; the request codes 41 and 42 are passed through as they are.
                LoginActivity.start(mActivity, 42);
                break;
            case OPERATE_JUMP_ACCOUNT_CHANGE_PHONE:
                pushView2Stack(getUnbindPhoneView());
                break;
            case OPERATE_JUMP_ACCOUNT_UPDATE_PASSWORD:
                LoginActivity.start(mActivity, 41);
                break;
            case OPERATE_JUMP_ACCOUNT_ORDER: //订单
                pushView2Stack(getOrdersAccountView());
                break;
            case OPERATE_JUMP_ACCOUNT_MSG: //消息
                pushView2Stack(getMsgView());
                //刷新是否显示小红点
                if (accountPageView != null) {
                    accountPageView.updateHotShow(mActivity);
                }
                break;
            case OPERATE_JUMP_ACCOUNT_GIFT_BAG:  //礼包
                pushView2Stack(getGiftBagAccountView());
                break;
            case OPERATE_JUMP_ACCOUNT_COUPONS:      //优惠券
                pushView2Stack(getCouponsAccountView());
                break;
            case OPERATE_JUMP_ACCOUNT_QUIT: //退出登录
                // Logs out first. isUserClickClose then makes dismiss skip the page stepping and
                // slide straight out, unless the Activity is already finishing.
                AccountApiImpl.getInstance().logoutPage(2);
                if (!mActivity.isFinishing()) {
                    isShowFlyingBall = false;
                    isUserClickClose = true;
                    dismiss();
                }
                break;
            case OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD: //实名认证
                pushView2Stack(getVerifyIdCardView());
                break;
            case OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER: //帐号管理
                pushView2Stack(getAccountManagerView());
                break;
            case OPERATE_JUMP_ACCOUNT_MODIFY_PASSWORD: //修改密码
                pushView2Stack(getModifyPwdView());
                break;
            case OPERATE_JUMP_ACCOUNT_BACK: //返回按钮
                // Null means nothing was popped: the window is down to one page, is not showing,
                // or the VIP web page handled the back step. In each case logoutPage(3) is
                // reported.
                if (popViewFromStack() == null) {
                    AccountApiImpl.getInstance().logoutPage(3);
                    return;
                }
                break;
            case OPERATE_JUMP_ACCOUNT_CLOSE:
                // Disabling the button keeps a second tap from starting another close.
                view.setEnabled(false);
                isUserClickClose = true;
                dismiss();
                break;
            case OPERATE_JUMP_SHOW_VIP_LEVEL:
                // A toast already placed beside the badge has this gravity and is shown again;
                // otherwise a new one is built.
                if (mToast != null && mToast.getGravity() == (Gravity.LEFT | Gravity.TOP)) {
                    mToast.setDuration(Toast.LENGTH_LONG);
                    mToast.show();
                } else {
                    showVipLevelInfo();
                }
                break;
            case OPERATE_JUMP_RELOAD_DATA: //重新加载用户数据
                pushView2Stack(getAccountPageView());
                // The home page is pushed first so the refreshed data lands on a page that is
                // already showing.
                getUserData();
                break;
            case OPERATE_JUMP_MONEY_BAG: //钱包
                pushView2Stack(getMoneyBagView());
                // Runs after the push so the cached view exists. The coupon count falls back to 0
                // when account data or its coupon list is missing.
                moneyBagView.setCouponsNumber(mAccountData == null || mAccountData.couponsItemList == null ? 0 : mAccountData.couponsItemList.size());
                break;
            case OPERATE_JUMP_VIP_PAGE: //会员专享
                pushView2Stack(getVipPage());
                break;
            case OPERATE_JUMP_LDBIT_CHARGE:    //蓝豆充值
                pushView2Stack(getLDBitCharge());
                // The charge view is cached, but its data is refreshed on every visit.
                ldBitChargeView.updateData();
                break;
            case OPERATE_JUMP_LDBIT_DETAILS: //蓝豆明细
                pushView2Stack(getLdbitDetailsView());
                break;
            case OPERATE_JUMP_GAME_TASK:      //游戏任务
                pushView2Stack(getGameTask());
                break;
        }
    }


    private void getUserData() {
        // The result is handled asynchronously by AccountDataCallback, which holds this window.
        AccountApiImpl.getInstance().queryAccountData(true, new AccountDataCallback(this));
    }


    public void getMsgAndVip() {
        // Two independent requests; their callbacks may arrive in either order.
        AccountApiImpl.getInstance().getVipInfo(new VipInfoCallback(this));
        AccountApiImpl.getInstance().getMsgList(new MsgListCallback(this));
    }


    private void checkCardVerify() {
        LdUserInfo ldUserInfo = LdSdkManger.getInstance().getUserInfo();
        if (ldUserInfo != null) {
            // A null user info leaves the badge as it is.
            verify_card_hot.setVisibility(ldUserInfo.isAuthenticated ? View.GONE : View.VISIBLE);
        }
    }


    final void requestGameTaskInfo() {
        // Results arrive in GameTaskCallback, which holds this window.
        AccountManager.getInstance().getGameTask2(new GameTaskCallback(this));
    }


    private BaseAccountView getAccountPageView() {
        if (accountPageView == null) {
            accountPageView = new AccountPageView(mActivity, this);
        }
        // Runs on every call, not only at creation, so the home page always gets the latest
        // gameTaskInfos.
        accountPageView.showGameTask(gameTaskInfos);
        return accountPageView;
    }


    private BaseAccountView getCouponsAccountView() {
        if (couponsAccountView == null) {
            couponsAccountView = new CouponsAccountView(mActivity, this,isLandscape);
        }
        return couponsAccountView;
    }


    private BaseAccountView getMoneyBagView() {
        if (moneyBagView == null) {
            moneyBagView = new MoneyBagView(mActivity, this);
        }
        return moneyBagView;
    }


    private BaseAccountView getVipPage() {
        if (ldVipPage == null) {
            ldVipPage = new LdVipPage(mActivity, this);
        }
        return ldVipPage;
    }


    private BaseAccountView getGameTask() {
        if (gameTaskAccountView == null) {
            // The task list is captured only here; later updates to gameTaskInfos do not reach an
            // existing view.
            gameTaskAccountView = new GameTaskAccountView(mActivity, gameTaskInfos);
        }
        return gameTaskAccountView;
    }


    private BaseAccountView getLDBitCharge() {
        if (ldBitChargeView == null) {
            // The VIP level is fixed when the view is first created; "0" is used while account
            // data or its level is missing.
            ldBitChargeView = new LDBitChargeView(mActivity, mAccountData == null || mAccountData.vipLevel == null ? "0" : mAccountData.vipLevel);
        }
        return ldBitChargeView;
    }


    private BaseAccountView getGiftBagAccountView() {
        if (giftBagAccountView == null) {
            giftBagAccountView = new GiftBagAccountView(mActivity);
        }
        return giftBagAccountView;
    }


    private BaseAccountView getOrdersAccountView() {
        if (ordersAccountView == null) {
            ordersAccountView = new OrdersAccountView(mActivity, this);
        }
        return ordersAccountView;
    }


    private VerifyIdCardView getVerifyIdCardView() {
        if (verifyIdCardView == null) {
            verifyIdCardView = new VerifyIdCardView(mActivity, this, isLandscape);
        }
        return verifyIdCardView;
    }


    private AccountManagerView getAccountManagerView() {
        if (accountManagerView == null) {
            accountManagerView = new AccountManagerView(mActivity, this);
        }
        return accountManagerView;
    }


    private AccountMsgView getMsgView() {
        if (accountMsgView == null) {
            accountMsgView = new AccountMsgView(mActivity, this);
        }
        return accountMsgView;
    }


    private ModifyPasswordView getModifyPwdView() {
        if (modifyPasswordView == null) {
            modifyPasswordView = new ModifyPasswordView(mActivity, this);
        }
        return modifyPasswordView;
    }


    private UnbindPhoneView getUnbindPhoneView() {
        if (unbindPhoneView == null) {
            unbindPhoneView = new UnbindPhoneView(mActivity, this);
        }
        return unbindPhoneView;
    }


    private LoadingView getLoadingView() {
        if (loadingView == null) {
            loadingView = new LoadingView(mActivity, this);
        }
        return loadingView;
    }


    private LdbitDetailsView getLdbitDetailsView() {
        if (ldbitDetailsView == null) {
            ldbitDetailsView = new LdbitDetailsView(mActivity, this);
        }
        return ldbitDetailsView;
    }


}
