/*
 * Declares three no-argument void methods; no implementation is shown.
 */
package com.dallaza.allscan.config;

public interface AuthPageConfig {

    void configAuthPage();

    void onResume();

    void release();

}
