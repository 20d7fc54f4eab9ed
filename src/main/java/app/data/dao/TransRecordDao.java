package app.data.dao;

import java.util.List;

import org.meltanor.common.database.L1TransRecord;

import p0.v;

public interface TransRecordDao {

   /**
    * Suspending insert of one L1 transaction record.
    */
   Object insertRecord(L1TransRecord record, p0.z.d<? super v> continuation);

   /**
    * Suspending query of records. The chain argument is a long despite its name. start is passed
    * through as given.
    */
   Object queryRecords(long chainName, String account, long start, p0.z.d<? super List<L1TransRecord>> continuation);
}
