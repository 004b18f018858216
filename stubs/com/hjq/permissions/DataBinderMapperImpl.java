// Stand-in for XXPermissions (com.hjq.permissions), not served here: its data-binding mapper, which maps no layouts.
package com.hjq.permissions;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
