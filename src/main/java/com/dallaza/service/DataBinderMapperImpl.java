package com.dallaza.service;

import androidx.databinding.MergedDataBinderMapper;

/**
 * Generated mapper of the service module, which holds no data-binding layouts that this app
 * inflates, so every lookup misses and the next mapper is asked.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
