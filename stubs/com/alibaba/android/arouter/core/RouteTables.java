package com.alibaba.android.arouter.core;

import android.util.Log;

import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

/**
 * Host helper, not part of ARouter: loads generated route tables into ARouter's Warehouse by class
 * name, as the arouter-register Gradle plugin makes LogisticsCenter.loadRouterMap do in a build.
 * On the JVM (Robolectric) ARouter.init has no dex to scan for them. Call it before ARouter.init;
 * a table whose class is not in the build is skipped.
 */
public final class RouteTables {
    private RouteTables() {
    }

    public static void register(String... classNames) {
        for (String className : classNames) {
            try {
                Object table = Class.forName(className).getConstructor().newInstance();
                if (table instanceof IRouteRoot) {
                    ((IRouteRoot) table).loadInto(Warehouse.groupsIndex);
                } else if (table instanceof IProviderGroup) {
                    ((IProviderGroup) table).loadInto(Warehouse.providersIndex);
                } else if (table instanceof IInterceptorGroup) {
                    ((IInterceptorGroup) table).loadInto(Warehouse.interceptorsIndex);
                }
            } catch (ReflectiveOperationException e) {
                Log.w("ARouter", "route table not registered: " + className, e);
            }
        }
    }
}
