/*
 * Plain holder for a scene task's id, name and execution enable flag.
 */
package com.obravia.platform.api.domain;

/**
 * 设备的场景任务
 */
public class SceneTask {
    public int sceneTaskId;
    public String sceneTaskName;
    public int exeEnable;
}
