/*
 * Three plain constants for a camera timer setting, OFF included.
 */
package com.dallaza.allscan.enums

enum class CameraTimer  {
    OFF, S3, S10
}
