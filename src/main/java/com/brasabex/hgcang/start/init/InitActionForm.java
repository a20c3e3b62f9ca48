/*
 * Registry of startup actions. Each constant pairs an ActionType with the InitAction instance it
 * runs, and AppInitializer uses the type to choose the constant's list. Within a group, actions
 * run in the order declared here. The action objects are built once, when this enum initializes.
 * For that reason HaiApplication.sApplication must already be set, because the
 * UrlWhiteListInitAction constructor reads it.
 */
package com.brasabex.hgcang.start.init;

public enum InitActionForm {

    //--------------------核心线程不涉及IO的任务---------------------
    MY_SETTING(ActionType.ACTION_CORE_NONE_IO,
            new ReadyInitAction()), // 我的设置
    CUBE_IMAGE(ActionType.ACTION_CORE_NONE_IO,
            new SkipInitAction()), // 模型下载图
    IMAGE_MEMORY(ActionType.ACTION_CORE_NONE_IO,
            new CacheInitAction()), // 图片缓存
    DEBUG_MODE(ActionType.ACTION_CORE_NONE_IO,
            new DebugModeInitAction()), // 调试开关
    //--------------------核心线程涉及IO的任务---------------------
    PB_HOST_JUMP(ActionType.ACTION_CORE_IO,
            new ReadyInitAction()), // PB
    MTOP(ActionType.ACTION_CORE_IO,
            new ReadyInitAction()), // 网络库
    /**
     * The two normal IO constants run on a background pool, and initCore does not wait for them.
     */
    SERVER_TIME(ActionType.ACTION_NORMAL_IO,
            new ServerTimeInitAction()), // 服务器时间
    URL_WHITE_LIST(ActionType.ACTION_NORMAL_IO,
            new UrlWhiteListInitAction()); // URL白名单


    enum ActionType {
        ACTION_CORE_NONE_IO(0, "核心_无网络_无IO"),

        ACTION_CORE_IO(1, "核心_IO"),

        ACTION_NORMAL_IO(1,"非核心_IO");

        private ActionType(int type, String name) {
            this.type = type;
            this.name = name;
        }

        private int type;
        private String name;
    }

    private ActionType actionType;

    private InitAction initAction;

    InitActionForm(ActionType actionType, InitAction initAction) {
        this.actionType = actionType;
        this.initAction = initAction;
    }

    public  ActionType getActionType() {
        return actionType;
    }

    /**
     * AppInitializer builds its lists once, in its static block, so a type changed after that does
     * not move the constant to another list.
     */
    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public InitAction getInitAction() {
        return initAction;
    }

    /**
     * Actions are read through getInitAction only when they run, so a replacement set before
     * initCore is the one that executes.
     */
    public void setInitAction(InitAction initAction) {
        this.initAction = initAction;
    }
}
