/*
 * Holds five badge flags, one for each toolbar section, each set and read on its own, plus a check
 * for whether any of them is set.
 */
package com.zy.sdk.toolbar;

public class RedPointManager {
    private boolean accountCenter;//账号中心
    private boolean customerServer;//客服
    private boolean fancePage;//粉丝
    private boolean message;//私聊
    private boolean forum;//论坛

    public void setAccountCenter(boolean accountCenter) {
        this.accountCenter = accountCenter;
    }

    public void setCustomerServer(boolean customerServer) {
        this.customerServer = customerServer;
    }

    public void setFancePage(boolean fancePage) {
        this.fancePage = fancePage;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public void setForum(boolean forum) {
        this.forum = forum;
    }

    public boolean isAccountCenter() {
        return accountCenter;
    }

    public boolean isCustomerServer() {
        return customerServer;
    }

    public boolean isFancePage() {
        return fancePage;
    }

    public boolean isForum() {
        return forum;
    }

    /**
     * True when at least one flag is set: with only forum set, it returns true; with all five left
     * at their default false, it returns false.
     */
    public boolean isHasRed() {
        return isAccountCenter() || isCustomerServer() || isFancePage() || isMessage() || isForum();
    }

    public boolean isMessage() {
        return message;
    }
}
