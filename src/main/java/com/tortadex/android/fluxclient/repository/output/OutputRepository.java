/*
 * Wraps an OutputDataSource in a public field that is not final, so callers may replace it after
 * construction.
 */
package com.tortadex.android.fluxclient.repository.output;

import com.tortadex.android.fluxclient.datasource.output.OutputDataSource;

public final class OutputRepository {
    public OutputDataSource dataSource;

    public OutputRepository(OutputDataSource outputDataSource) {
        this.dataSource = outputDataSource;
    }
}
