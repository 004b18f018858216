// Stand-in for SmartCropper (me.pqpo.smartcropperlib), not served here: its data-binding mapper, which maps no layouts.
package me.pqpo.smartcropperlib;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
