/*
 * Validates a typed nickname, sends it to the server, and on success writes the name the server
 * returns into the app's user bean and the view. setNicknameView must run first, because it
 * supplies both the view and the context used for toasts and strings.
 */
package com.calrenor.wulin.presentation.user;

import android.content.Context;
import android.widget.EditText;

import com.calrenor.wulin.R;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.RegexUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.user.SetNicknameView;

import java.util.Map;

/**
 * 设置昵称
 */

public class SetNicknamePresenter extends Presenter{

    SetNicknameView nicknameView;

    public void setNicknameView(SetNicknameView nicknameView) {
        this.nicknameView = nicknameView;
        // The view is cast to Context, so any SetNicknameView passed here must also be a Context.
        this.setpContext((Context) nicknameView);
    }

    public void saveChange(EditText nick){

        if (getContext() != null) {
            String name = UIUtils.getViewText(nick);
            // A name rejected by RegexUtil.matchName only shows a toast, and no request is sent.
            if (!RegexUtil.matchName(name)) {
                UIUtils.showToast(getContext(), getContext().getString(R.string.nick_name_error));
            }else {
                Map<String, String> paramMap = ObjectUtil.newHashMap();
                paramMap.put("nickName", name);
                HttpUtils.exec("/agent/v1/nick_name_change", paramMap, saveChangeListener);
            }
        }
    }

    RequestListener saveChangeListener =  new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if(resultInfo.getStatus()== 200){
                // The name stored and shown is the one in the response data, not the text that was
                // typed.
                String name = resultInfo.getData();
                getContext().getApp().getUserBean().setNickName(name);
                nicknameView.setNick(name);
            }else{
                UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }
        }
    };


}
