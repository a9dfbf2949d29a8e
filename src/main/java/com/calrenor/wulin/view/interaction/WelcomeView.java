/*
 * Welcome screen: shows an image from a URL and navigates to guide, login, city, main or
 * registration.
 */
package com.calrenor.wulin.view.interaction;

public interface WelcomeView {

    void loadImageFromUrl(String url);

    void gotoGuide();

    void gotoLogin();

    void gotoCity();

    void gotoBottom();

    void gotoRegister();

    void gotoRegister(boolean complete, int roleType);
}
