/*
 * Supplies the friends list to the shared paging in PullToRefreshPresenter. It builds each page
 * request and parses each reply's data as a FriendsBean array; it offers no cache and no string
 * parsing.
 */
package com.calrenor.wulin.presentation.user;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.bean.FriendsBean;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.PullToRefreshPresenter;
import com.calrenor.wulin.util.ObjectUtil;

import java.util.List;

public class MyFriendsPresenter extends PullToRefreshPresenter<FriendsBean>{
    
    List<FriendsBean> friendList;
    

    @Override
    public List<FriendsBean> parseResultToList(RequestResultBean resultInfo) {
        friendList = JSON.parseArray(resultInfo.getData(), FriendsBean.class);
        return friendList;
    }

    @Override
    public List<FriendsBean> parseStringToList(String result) {
        return null;
    }

    @Override
    protected void initRequestParams() {
        // Rebuilt on each call so the current pageNum and pageSize are sent, e.g. "2" and "10" for
        // the second page.
        paramMap = ObjectUtil.newHashMap();
        paramMap.put("pageNumber", pageNum + "");
        paramMap.put("pageSize", pageSize + "");
        url = "/agent/v1/friends_list";
    }
    
    /**
     * Resets paging to page 1, size 10 and an unknown total, clears the loading flags, then
     * fetches again.
     */
    public void reloadData(){
        pageNum = 1;
        pageSize = 10;
        pageTotal = -1;
        isLoading = false;
        isFirstLoading = true;
        getListData();
    }

    @Override
    protected List<FriendsBean> getCacheData() {
        return null;
    }

}
