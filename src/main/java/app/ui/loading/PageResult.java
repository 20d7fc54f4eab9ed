/*
 * Gives one page of items along with the pagination that describes it.
 */
package app.ui.loading;

import java.util.List;

import org.meltanor.common.network.data.Pagination;

/**
 * page data
 */
public interface PageResult<ITEM> {
    Pagination getPagination();

    List<ITEM> getData();
}
