/*
 * Collects the server endpoint URLs as string constants, each built by appending a path to
 * BASE_URL so the host and port live in one place. Paths fall into groups by prefix: app/ for most
 * features, sendword/ for the message-to-home entries, assess/ for the rating entries and file/
 * for image rotation. Each value is a static final concatenation of constants, so it is a
 * compile-time constant that Java inlines into the classes using it. A changed BASE_URL therefore
 * takes effect only once those classes are recompiled too.
 */
package com.example.zhibaoteacher.net;

/**
 * Every field is a public static final String and the class holds no state, so any code can read
 * the fields with no instance and no setup order. Two names share one endpoint: MOD_REPLAY and
 * EDIT_REPLAY both resolve to app/modReplay, so editing only one of them would split calls that
 * now reach the same path. Field names do not always echo their paths either; OUT_PIC, for
 * example, maps to uncollectPhotos.
 */
public class Constant {

    //域名
    public static final String BASE_URL = "https://api.kindergarten.example:8088/api/";
    //获取验证码
    public static final String GET_CODE = BASE_URL + "app/getSmscode";
    //添加通告
    public static final String ADD_REPLAY = BASE_URL + "app/addReplay";
    //修改通告
    public static final String MOD_REPLAY = BASE_URL + "app/modReplay";
    //添加通告文件
    public static final String EDIT_REPLAY_ADD = BASE_URL + "app/addFileToReplay";
    //删除通告文件
    public static final String EDIT_REPLAY_DEL = BASE_URL + "app/delFileFromReplay";
    //修改通告
    public static final String EDIT_REPLAY = BASE_URL + "app/modReplay";
    //删除通告
    public static final String DEL_REPLAY = BASE_URL + "app/delReplay";
    //主题
    public static final String GET_THEME = BASE_URL + "app/getTheme";
    //创建主题
    public static final String CREATE_THEME = BASE_URL + "app/addTheme";
    //删除主题
    public static final String DEL_THEME = BASE_URL + "app/delTheme";
    //修改主题
    public static final String CHANGE_THEME = BASE_URL + "app/modTheme";
    //获取某主题下的通告
    public static final String GET_REPLAY_THEME = BASE_URL + "app/getReplaylistByThemeid";
    //登录
    public static final String LOGIN = BASE_URL + "app/login";
    //轮播广告
    public static final String BANNER_LIST = BASE_URL + "app/getBannerList";
    //班级信息
    public static final String CLASS_INFO = BASE_URL + "app/getClassinfo";
    //家长列表
    public static final String GET_PARENTS_LIST = BASE_URL + "app/getChildParents";
    //通告列表 无主题
    public static final String GET_LIST_NO_THEME = BASE_URL + "app/getReplaylistNoThemeid";
    //通告列表
    public static final String GET_REPLAY_LIST = BASE_URL + "app/getReplaylist";
    //通告详情
    public static final String GET_REPLAY_DETAIL = BASE_URL + "app/getReplayinfo";
    //获取学期
    public static final String GET_TermList = BASE_URL + "app/getTermlist";
    //消息列表
    public static final String GET_MESSAGE = BASE_URL + "app/getMsgList";
    //评论回复
    public static final String ADD_COMMENT = BASE_URL + "app/addMsgReplay";
    //删除评论
    public static final String DEL_COMMENT = BASE_URL + "app/delMsgReplay";
    //成长档案列表
    public static final String GROWTH_BOOK_CLASS = BASE_URL + "app/getGrowbooksByClassid";
    //成长档案详情
    public static final String GROWTH_BOOK_DETAIL = BASE_URL + "app/getGrowbookInfo";
    //修改用户信息
    public static final String CHANGE_INFORMATION = BASE_URL + "app/modUserInfo";
    //个人信息
    public static final String INFORMATION = BASE_URL + "app/getUserInfo";
    //我的收藏
    public static final String GET_GROWTH_BOOKS = BASE_URL + "app/getGrowbooks";
    //收藏图片
    public static final String COLLECT_PIC = BASE_URL + "app/collectPhotos";
    //取消收藏图片
    public static final String OUT_PIC = BASE_URL + "app/uncollectPhotos";
    //添加个人消息
    public static final String ADD_INDIVIDUAL_REPLAY = BASE_URL + "app/addIndividualReplay";
    //个人消息列表
    public static final String GET_INDIVIDUAL_REPLAY = BASE_URL + "app/getIndividualReplay";
    //最新版本
    public static final String VERSION = BASE_URL + "app/getLatestVersion";
    //意见反馈
    public static final String FEED_BACK = BASE_URL + "app/feedback";
    //上传文件
    public static final String UPLOAD_FILE = BASE_URL + "app/uploadFile";
    /**
     * Like its neighbours, this is BASE_URL followed by a path with no leading slash, here
     * "app/notifyReplay". The trailing slash that ends BASE_URL is what separates the two parts.
     * Without it, the last segment of BASE_URL would run straight into "app".
     */
    public static final String NOTIFY_REPLAY = BASE_URL + "app/notifyReplay";
    /**
     * Points at app/getInvitePic. Unlike most entries, neither this field nor the one above
     * carries a comment naming its feature, so the path is the only description of what each
     * serves.
     */
    public static final String GET_INVITE_PIC = BASE_URL + "app/getInvitePic";
    /**
     * Reads child details through app/getChildreninfo. The two entries below modify and delete
     * children using the same Childreninfo and Children spellings. These strings must match the
     * server paths exactly, since nothing here builds or checks them.
     */
    public static final String CHILD_INFORMATION = BASE_URL + "app/getChildreninfo";
    //修改学生资料
    public static final String CHANGE_STUDENT = BASE_URL + "app/modChildreninfo";
    //删除学生
    public static final String DEL_STUDENT = BASE_URL + "app/delChildren";
    //物品未领取分类
    public static final String GET_CATEGORY = BASE_URL + "app/getCategory";
    //物品分类详情列表
    public static final String GET_EXAMPLE_LIST = BASE_URL + "app/getExamplelist";
    //添加未领取物品
    public static final String CREATE_EXAMPLE = BASE_URL + "app/addExample";
    //修改未领取物品
    public static final String CHANGE_EXAMPLE = BASE_URL + "app/modExample";
    //留言寄语列表
    public static final String MESSAGE_HOME_LIST = BASE_URL + "sendword/getSendwordByClassid";
    //留言寄语详情
    public static final String MESSAGE_HOME_DETAIL = BASE_URL + "sendword/getSendwordInfo";
    //留言寄语孩子详情
    public static final String MESSAGE_HOME_CHILD = BASE_URL + "sendword/getChildrenSendwordInfo";
    //删除留言寄语
    public static final String DEL_MESSAGE_HOME = BASE_URL + "sendword/delSendword";
    //编辑留言寄语
    public static final String EDIT_MESSAGE_HOME = BASE_URL + "sendword/modSendword";
    //留言寄语撰写/编辑
    public static final String WRITE_MESSAGE_HOME = BASE_URL + "sendword/addModChildrenSendword";
    //留言寄语添加
    public static final String CREATE_MESSAGE_HOME = BASE_URL + "sendword/addSendword";
    //留言寄语发送人员选择
    public static final String SEND_MESSAGE_HOME = BASE_URL + "sendword/sendSendword";
    //幼儿评比类别
    public static final String STAR_DEVELOPMENT = BASE_URL + "assess/getAssesscategory";
    //幼儿评比添加
    public static final String CREATE_STAR_DEVELOPMENT = BASE_URL + "assess/addAssess";
    //幼儿评比删除
    public static final String DEL_STAR_DEVELOPMENT = BASE_URL + "assess/delAssess";
    //幼儿评比编辑
    public static final String EDIT_STAR_DEVELOPMENT = BASE_URL + "assess/modAssess";
    //幼儿评比列表
    public static final String STAR_DEVELOPMENT_LIST = BASE_URL + "assess/getAssessByClassid";
    //幼儿评比详情
    public static final String STAR_DEVELOPMENT_DETAIL = BASE_URL + "assess/getAssessInfo";
    //幼儿评比孩子详情
    public static final String STAR_DEVELOPMENT_CHILD = BASE_URL + "assess/getChildrenAssessInfo";
    //幼儿评比小星星评分
    public static final String STAR_DEVELOPMENT_MOD = BASE_URL + "assess/modAssessScore";
    //幼儿评比选择模板
    public static final String GET_USED_ASSESSCATEGORY = BASE_URL + "assess/getUsedAssessCategory";
    //图片旋转
    public static final String ROTATE_IMAGE = BASE_URL + "file/rotateImage";
}
