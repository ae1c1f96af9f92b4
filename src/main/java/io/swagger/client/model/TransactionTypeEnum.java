package io.swagger.client.model;

/**
 * The kind of a wallet card transaction, sent by its constant name.
 */
public enum TransactionTypeEnum {
  C, D, N, P
}
