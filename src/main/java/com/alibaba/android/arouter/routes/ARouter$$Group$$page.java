/*
 * Registers group page's routes. When ARouter loads this group it calls loadInto, which puts one
 * RouteMeta per path into the shared atlas, so a lookup of /page/login or /page/vip resolves to
 * the activity class to start.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dallaza.allscan.login.LoginAction;
import com.dallaza.allscan.vip.VipActivity;
import java.util.Map;

/**
 * The routes of group "page", as ARouter's annotation processor writes them from the @Route
 * annotations on LoginAction and VipActivity.
 */
public class ARouter$$Group$$page implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // atlas is a Map, so a later put with the same path would replace this entry.
    atlas.put("/page/login", RouteMeta.build(RouteType.ACTIVITY, LoginAction.class, "/page/login", "page", null, -1, -2147483648));
    atlas.put("/page/vip", RouteMeta.build(RouteType.ACTIVITY, VipActivity.class, "/page/vip", "page", null, -1, -2147483648));
  }
}
