/*
 * Maps a home-page or personal-centre category code to an Intent for the activity that shows it,
 * and stores the code in the HOME_BY_CLASSIFY extra. Four codes (0, 1, 4 and 5) share one
 * activity, while the advisor, expert-ask and disease codes each open their own. The ovulation
 * code returns null, so callers must check the result before starting it. Each call builds a new
 * Intent, keeps it in a static field and returns it.
 */
package com.selratec.app.widgets;

import android.content.Context;
import android.content.Intent;

import com.selratec.app.feature.activity.BYAdvisorActivity;
import com.selratec.app.feature.activity.BYHomeClassifyActivity;
import com.selratec.app.feature.activity.DiseaseClassifyActivity;
import com.selratec.app.feature.activity.ExpertAskActivity;

/**
 * 创建分类Intent工厂
 *
 */

public class HomeClassifyFactory {

    public static final String HOME_BY_CLASSIFY = "HOME_BY_CLASSIFY";

    /**
     * Codes 14 to 17 are numbered separately from the HOME_ codes below, and createIntent does not
     * test for them.
     */
    public static final int BY_SCIENCE_TYPE = 16;//医学科普
    public static final int BY_VIDEO_TYPE = 17;//视频科普
    public static final int EXPERT_EXPER_TYPE = 14;//专家经验
    public static final int EXPERT_VIDEO = 15;//专家视频

    public static final int HOME_BY_SCIENCE = 0;// 医学科普
    public static final int HOME_BY_VIDEO = 1;// 视频科普
    public static final int HOME_BY_OVULATE = 2;//首页排卵
    public static final int HOME_BY_ADVISOR = 3;//首页顾问
    public static final int HOME_EXPERT_EXPER = 4;//个人中心专家经验
    public static final int HOME_EXPERT_VIDEO = 5; //个人中心专家视频
    public static final int HOME_EXPERT_ASK = 6;//个人中心专家解答
    public static final int HOME_DISEASE_CLASSIFY = 7;//疾病问答

    private static Intent sIntent;

    /**
     * 获取对应的分类Intent
     * @param context
     * @return
     */
    public static Intent createClassifyFactory(Context context, int classifyByType) {

        return createIntent(context, classifyByType);
    }

    private static Intent createIntent(Context context, int classifyByType) {

        // For example, code 5 (HOME_EXPERT_VIDEO) gives an Intent for BYHomeClassifyActivity with
        // the extra HOME_BY_CLASSIFY set to 5.
        if (classifyByType == HOME_BY_SCIENCE || classifyByType == HOME_BY_VIDEO || classifyByType == HOME_EXPERT_EXPER
                || classifyByType == HOME_EXPERT_VIDEO) {
            sIntent = new Intent(context, BYHomeClassifyActivity.class);
        } else if (classifyByType == HOME_BY_OVULATE) {
            return null;
        } else if (classifyByType == HOME_BY_ADVISOR) {
            sIntent = new Intent(context, BYAdvisorActivity.class);
        } else if (classifyByType == HOME_EXPERT_ASK) {
            sIntent = new Intent(context, ExpertAskActivity.class);
        } else if (classifyByType == HOME_DISEASE_CLASSIFY) {
            sIntent = new Intent(context, DiseaseClassifyActivity.class);
        }
        sIntent.putExtra(HOME_BY_CLASSIFY, classifyByType);
        return sIntent;
    }
}
