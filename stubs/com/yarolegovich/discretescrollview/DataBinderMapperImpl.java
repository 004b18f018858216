// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), not served here: its data-binding mapper, which maps no layouts.
package com.yarolegovich.discretescrollview;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
