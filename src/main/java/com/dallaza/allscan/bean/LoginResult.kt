/*
 * Room entity for table login_result keyed by token; Session's fields are stored as columns
 * prefixed session_.
 */
package com.dallaza.allscan.bean

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only is_vip is a var, so it alone can change after construction.
 */
@Entity(tableName = "login_result")
data class LoginResult(
    val expires_in: Int,
    val first_time_login: Boolean,
    var is_vip: Boolean,
    @Embedded(prefix = "session_") val session: Session,
    val timestamp: Int,
    @PrimaryKey val token: String,
    val token_type: String
) {


    override fun toString(): String {
        return "LoginResult(expires_in=$expires_in, first_time_login=$first_time_login, is_vip=$is_vip, session=$session, timestamp=$timestamp, token='$token', token_type='$token_type')"
    }
}
