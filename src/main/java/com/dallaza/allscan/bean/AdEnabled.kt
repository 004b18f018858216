package com.dallaza.allscan.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 广告启用/禁用状态的Entity实体类
 */
@Entity(tableName = "Adenableds")
data class AdEnabled(
    val appid: Int,
    val enabled: Int,
    @PrimaryKey(autoGenerate = false)
    val id: Int,
    val name: String,
    val num: Int,
    val ext: String
) {
    /**
     * Overrides the generated toString for readable log output.
     */
    override fun toString(): String {
        return "Adenabled(appid=$appid, enabled=$enabled, id=$id, name='$name', num=$num, pinyin='$ext')"
    }
}
