/*
 * Holds an update task's name, package, priority, install type, handler type, forced flag and
 * retry count, and acts as a Comparator that orders tasks by priority. Sorting with it places
 * unset tasks first, then lower priorities ahead of higher ones.
 */
package com.huawei.updatesdk.service.task;

import lib.sdk.updater.service.util.HandlerTypeConverter;

import java.io.Serializable;
import java.util.Comparator;

public class TaskInfo implements Serializable, Comparator {
    private TaskTypes.HandlerType handlerType = TaskTypes.HandlerType.NOT_HANDLER;
    private String name;
    private String packageName;
    /**
     * Defaults to 0, so a task counts as unset only after setPriority(-1).
     */
    private int priority;
    private boolean forced = false;
    private TaskTypes.InstallType installType = TaskTypes.InstallType.INSTALL;
    /**
     * Stays -1 until setRetryCount is called.
     */
    private int retryCount = -1;

    public TaskInfo() {
    }

    public TaskInfo(String pkgName, String name) {
        setName(name);
        setPackageName(pkgName);
    }

    /**
     * t1 orders after t2 only when its priority is strictly higher. An unset task always comes
     * first, and equal priorities give 0.
     */
    public int comparePriority(TaskInfo t1, TaskInfo t2) {
        if (t1.isUnset() || t2.isUnset()) {
            // With both tasks unset this gives 0; with only t1 unset it gives
            // Boolean.compare(false, true) = -1, so t1 comes first.
            return Boolean.compare(t2.isUnset(), t1.isUnset());
        }
        // For priorities 3 and 5 this returns -1, so the task with priority 3 sorts first.
        return Integer.compare(t1.getPriority(), t2.getPriority());
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setHandlerType(TaskTypes.HandlerType handlerType) {
        // Stores the converted value rather than the argument itself.
        this.handlerType = HandlerTypeConverter.convert(handlerType);
    }

    public void setInstallType(TaskTypes.InstallType installType) {
        this.installType = installType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }


    public boolean isUnset() {
        return getPriority() == -1;
    }

    public int getPriority() {
        return priority;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Casts both arguments to TaskInfo, so comparing any other type throws ClassCastException.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return comparePriority((TaskInfo)o1,(TaskInfo)o2);
    }

    public String getName() {
        return name;
    }

    public TaskTypes.InstallType getInstallType() {
        return installType;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
