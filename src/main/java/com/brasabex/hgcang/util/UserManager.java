/*
 * Process-wide holder for the current user, kept in CacheManager under one key. load replaces the
 * in-memory user with the cached one, and every save or nickname change writes the whole user
 * back. The user counts as logged in when its token is non-empty. login stores an action and opens
 * panel 9; notifyChanged then runs that action once, and only if the user is logged in by that
 * time.
 */
package com.brasabex.hgcang.util;

import android.app.Activity;
import android.text.TextUtils;

import com.brasabex.hgcang.cache.CacheManager;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.loginregister.data.UserDO;

/**
 * 当前登录用户: 保存在本地缓存中, 重启后仍保持登录.
 */
public class UserManager {

    private static final String USER_KEY = "user_info_cache_key";

    private static final UserManager INSTANCE = new UserManager();

    /**
     * Never null: it starts empty, and both load and saveUser put a new UserDO in place of null.
     */
    private UserDO user = new UserDO();

    /** 登录成功后要执行的操作 */
    private ActionCallback pendingAction;

    public interface ActionCallback {
        void onAction();
    }

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void load() {
        UserDO stored = CacheManager.get(USER_KEY, UserDO.class);
        user = stored == null ? new UserDO() : stored;
    }

    public UserDO getUserInfo() {
        return user;
    }

    public UserDO getUser() {
        return user;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(user.token);
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public void saveUser(UserDO userDO) {
        // A null argument stores an empty user, which is how logout clears the login in memory and
        // in the cache.
        user = userDO == null ? new UserDO() : userDO;
        CacheManager.put(USER_KEY, user);
    }

    public void setUser(UserDO userDO) {
        saveUser(userDO);
    }

    public void setNickName(String nickName) {
        // Changes the current object in place, then saves the whole user again.
        user.nick_name = nickName;
        CacheManager.put(USER_KEY, user);
    }

    public void logout() {
        // The pending action is dropped first, so a later notifyChanged has nothing to run.
        pendingAction = null;
        saveUser(null);
    }

    /**
     * 打开登录页面, 登录成功后执行action
     */
    public void login(Activity activity, ActionCallback action) {
        pendingAction = action;
        PanelManager.getInstance().openPanel(activity, 9, null, null);
    }

    /**
     * 登录状态改变: 已登录时执行等待登录的操作
     */
    public void notifyChanged() {
        // The action is cleared before it runs, so it runs at most once; if the user is still not
        // logged in, it is discarded rather than kept for a later call.
        ActionCallback action = pendingAction;
        pendingAction = null;
        if (action != null && isLogin()) {
            action.onAction();
        }
    }
}
