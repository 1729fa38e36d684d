/*
 * Builds a full-screen text-entry popup titled for either a reply or a follow-up question, with a
 * list view for picked images that the caller sets up through the listener. The constructor only
 * prepares the window; showPop displays it anchored to the bottom of a given view. Non-empty text
 * is handed to the listener's onSubmit, while empty text shows a toast instead.
 */
package com.selratec.app.feature.pop;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selratec.app.R;
import com.selratec.app.application.BaseApplication;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;

public class AnswerPopup extends PopupWindow {

    private EventClickListener  listener;
    private final RecyclerView mImageListView;

    public AnswerPopup(final EventClickListener  listener, int type) {
        this.listener = listener;
        View view = View.inflate(BaseApplication.getInstance(), R.layout.layout_answer_pop, null);
        view.startAnimation(AnimationUtils.loadAnimation(BaseApplication.getInstance(), R.anim.fade_ins));
        LinearLayout linearLayout = view.findViewById(R.id.ll_popup);
        TextView popTitle = view.findViewById(R.id.tv_pop_title);
        final EditText pop_content = view.findViewById(R.id.et_pop_content);
        mImageListView = view.findViewById(R.id.rv_image);

        // 初始化选择图片控件
        initSelectImageView();

        linearLayout.setFocusableInTouchMode(true);
        //设置动画效果
        setAnimationStyle(R.style.caozuo_popuwindow);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);

        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        update();

        TextView pop_cancel = view.findViewById(R.id.tv_cancel);
        TextView pop_submit = view.findViewById(R.id.tv_submit);

        //回复：0
        //追问：1
        if(type == 0){
            popTitle.setText("回复");
            pop_content.setHint("写回复");
        }else if (type == 1){
            popTitle.setText("追问");
            pop_content.setHint("写追问");
        }
        pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        pop_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = pop_content.getText().toString();
                // The popup stays open after a successful submit; in this class only the cancel
                // button calls dismiss.
                if(!StringUtils.isEmpty(content)){
                    listener.onSubmit(content);
                }else {
                    UIUtils.showToastSafe("请输入你的内容");
                }
            }
        });
    }

    public interface EventClickListener {
        void onSubmit(String content);
        void onInitListView(RecyclerView imageListView);
    }

    /**
     * Must be called to make the popup visible; the constructor never shows it.
     */
    public void showPop(View v){
        //在底部显示出来
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    private void initSelectImageView() {
        listener.onInitListView(mImageListView);
    }
}
